package com.selleza.indorcurator;

public final class R {
    public static final class color {
        public static int curatorBlack20 = 0x7f06003a;
        public static int curatorBlack30 = 0x7f06003b;
        public static int curatorBlueD20 = 0x7f06003c;
        public static int curatorBlueD30 = 0x7f06003d;
        public static int curatorBlueD40 = 0x7f06003e;
        public static int curatorBlueD70 = 0x7f06003f;
        public static int curatorBlueL20 = 0x7f060040;
        public static int curatorBlueL30 = 0x7f060041;
        public static int curatorBlueL40 = 0x7f060042;
        public static int curatorBlueL70 = 0x7f060043;
        public static int curatorGrayD20 = 0x7f060044;
        public static int curatorGrayD30 = 0x7f060045;
        public static int curatorGrayD40 = 0x7f060046;
        public static int curatorGrayD60 = 0x7f060047;
        public static int curatorGrayD70 = 0x7f060048;
        public static int curatorGrayL10 = 0x7f060049;
        public static int curatorGrayL20 = 0x7f06004a;
        public static int curatorGrayL30 = 0x7f06004b;
        public static int curatorGrayL70 = 0x7f06004c;
        public static int curatorOrangeD10 = 0x7f06004d;
        public static int curatorOrangeD20 = 0x7f06004e;
        public static int curatorOrangeD40 = 0x7f06004f;
        public static int curatorOrangeL20 = 0x7f060050;
        public static int curatorOrangeL40 = 0x7f060051;
        public static int curatorRedD20 = 0x7f060052;
        public static int curatorRedD40 = 0x7f060053;
        public static int curatorRedL20 = 0x7f060054;
        public static int curatorRedL40 = 0x7f060055;
        public static int curatorWhite = 0x7f060056;
        public static int ic_launcher_background = 0x7f060092;

        private color() {
        }
    }

    public static final class id {
        public static int map = 0x7f0a0125;

        private id() {
        }
    }

    public static final class layout {
        public static int map = 0x7f0d003f;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_round = 0x7f0f0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int Activate = 0x7f120000;
        public static int Deactivate = 0x7f120001;
        public static int accept_best_location_string = 0x7f12001f;
        public static int accept_location_string = 0x7f120020;
        public static int accuracy_message = 0x7f120021;
        public static int active_directive_not_selected = 0x7f120022;
        public static int active_inspection_not_selected = 0x7f120023;
        public static int add_defect = 0x7f120024;
        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f120025;
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f120026;
        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120027;
        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f120028;
        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120029;
        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f12002a;
        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f12002b;
        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f12002c;
        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f12002d;
        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f12002e;
        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f12002f;
        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f120030;
        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f120031;
        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f120032;
        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f120033;
        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f120034;
        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120035;
        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f120036;
        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f120037;
        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f120038;
        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f120039;
        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f12003a;
        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f12003b;
        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f12003c;
        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f12003d;
        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f12003e;
        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f12003f;
        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f120040;
        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f120041;
        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f120042;
        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f120043;
        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f120044;
        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120045;
        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120046;
        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f120047;
        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f120048;
        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f120049;
        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f12004a;
        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f12004b;
        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f12004c;
        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f12004d;
        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f12004e;
        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12004f;
        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f120050;
        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f120051;
        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f120052;
        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f120053;
        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f120054;
        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f120055;
        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f120056;
        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f120057;
        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f120058;
        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f120059;
        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f12005a;
        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f12005b;
        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f12005c;
        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f12005d;
        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f12005e;
        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f12005f;
        public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 0x7f120060;
        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 0x7f120061;
        public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f120062;
        public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 0x7f120063;
        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f120064;
        public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f120065;
        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 0x7f120066;
        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f120067;
        public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 0x7f120068;
        public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 0x7f120069;
        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f12006a;
        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 0x7f12006b;
        public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 0x7f12006c;
        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f12006d;
        public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f12006e;
        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 0x7f12006f;
        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 0x7f120070;
        public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f120071;
        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f120072;
        public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f120073;
        public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f120074;
        public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 0x7f120075;
        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f120076;
        public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f120077;
        public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f120078;
        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f120079;
        public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f12007a;
        public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f12007b;
        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 0x7f12007c;
        public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f12007d;
        public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f12007e;
        public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 0x7f12007f;
        public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f120080;
        public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f120081;
        public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f120082;
        public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 0x7f120083;
        public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 0x7f120084;
        public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f120085;
        public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 0x7f120086;
        public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f120087;
        public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f120088;
        public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 0x7f120089;
        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f12008a;
        public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 0x7f12008b;
        public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 0x7f12008c;
        public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 0x7f12008d;
        public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f12008e;
        public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f12008f;
        public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 0x7f120090;
        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 0x7f120091;
        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 0x7f120092;
        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 0x7f120093;
        public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 0x7f120094;
        public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f120095;
        public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 0x7f120096;
        public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f120097;
        public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 0x7f120098;
        public static int all_constructive_elements = 0x7f120099;
        public static int all_controlled_objects = 0x7f12009a;
        public static int all_defect_types = 0x7f12009b;
        public static int allow_the_application_to_detect_location = 0x7f12009c;
        public static int allow_the_application_to_detect_location_in_background = 0x7f12009d;
        public static int appVersion = 0x7f12009f;
        public static int app_name = 0x7f1200a0;
        public static int apply = 0x7f1200a2;
        public static int are_you_shure_you_want_to_delete = 0x7f1200a3;
        public static int arrow_icon_in_drop_down_list_description = 0x7f1200a4;
        public static int assembly = 0x7f1200a5;
        public static int basic_info = 0x7f1200a9;
        public static int begin = 0x7f1200aa;
        public static int best_location_accuracy_at_current_moment = 0x7f1200ab;
        public static int cancel = 0x7f1200c4;
        public static int cancel_action = 0x7f1200c5;
        public static int change = 0x7f1200c6;
        public static int check_details_title = 0x7f1200ca;
        public static int checking_started = 0x7f1200cb;
        public static int choose = 0x7f1200cc;
        public static int clear = 0x7f1200cd;
        public static int code = 0x7f1200d1;
        public static int code_or_word = 0x7f1200d2;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f1200d3;
        public static int comment = 0x7f1200d4;
        public static int comments = 0x7f1200d5;
        public static int constructive_elements = 0x7f1200ea;
        public static int content_level_check = 0x7f1200eb;
        public static int contragent = 0x7f1200ec;
        public static int controlled_object = 0x7f1200ed;
        public static int controlled_objects = 0x7f1200ee;
        public static int create_button = 0x7f1200ef;
        public static int date = 0x7f1200f1;
        public static int date_month_year = 0x7f1200f2;
        public static int date_of_change = 0x7f1200f3;
        public static int date_of_detection = 0x7f1200f4;
        public static int date_of_liquidation = 0x7f1200f5;
        public static int default_web_client_id = 0x7f1200f9;
        public static int defect_type = 0x7f1200fa;
        public static int defect_types = 0x7f1200fb;
        public static int defect_value_colon = 0x7f1200fc;
        public static int defects = 0x7f1200fd;
        public static int delete = 0x7f1200fe;
        public static int detected = 0x7f1200ff;
        public static int detected_colon = 0x7f120100;
        public static int directive_number = 0x7f120101;
        public static int eliminate_to_colon = 0x7f120104;
        public static int eliminate_today = 0x7f120105;
        public static int eliminated = 0x7f120106;
        public static int end = 0x7f120108;
        public static int end_time_title = 0x7f120109;
        public static int ending = 0x7f12010a;
        public static int english_app_name = 0x7f12010b;
        public static int err_msg_activation_failed = 0x7f12010c;
        public static int err_msg_activation_failed_invalid_serial_number = 0x7f12010d;
        public static int err_msg_activation_failed_number_of_license_users_exceeded = 0x7f12010e;
        public static int err_msg_deactivation_failed = 0x7f12010f;
        public static int error_no_location_result = 0x7f120113;
        public static int exit_confirmation_dialog = 0x7f120114;
        public static int exit_confirmation_title = 0x7f120115;
        public static int external_storage_permission_denied_dialog = 0x7f12014c;
        public static int external_storage_permission_denied_title = 0x7f12014d;
        public static int filters = 0x7f120151;
        public static int finish = 0x7f120152;
        public static int fixation_button_description = 0x7f120154;
        public static int follow_my_location_button_description = 0x7f120155;
        public static int for_date = 0x7f120156;
        public static int for_inspector = 0x7f120157;
        public static int fused_client_settings_description = 0x7f120163;
        public static int gcm_defaultSenderId = 0x7f120164;
        public static int google_api_key = 0x7f120165;
        public static int google_app_id = 0x7f120166;
        public static int google_crash_reporting_api_key = 0x7f120167;
        public static int google_storage_bucket = 0x7f120168;
        public static int gps_client_settings_description = 0x7f120169;
        public static int group_of_construction_elements = 0x7f12016a;
        public static int hide_location_error_string = 0x7f12016d;
        public static int icon_for_go_to_gallery = 0x7f120176;
        public static int initial_synchronization = 0x7f120179;
        public static int inspection = 0x7f12017a;
        public static int inspector = 0x7f12017b;
        public static int km_plus = 0x7f12017d;
        public static int kmplus_title = 0x7f12017e;
        public static int last_sending = 0x7f12017f;
        public static int leave_navigation_screen_button_description = 0x7f120181;
        public static int license_info_company = 0x7f120182;
        public static int license_info_device_id = 0x7f120183;
        public static int license_info_document_number = 0x7f120184;
        public static int license_info_expiration_date = 0x7f120185;
        public static int license_info_license_type = 0x7f120186;
        public static int license_info_product_name = 0x7f120187;
        public static int license_info_serial_number = 0x7f120188;
        public static int license_info_server = 0x7f120189;
        public static int license_info_user = 0x7f12018a;
        public static int license_main_confirm_license_deactivation = 0x7f12018b;
        public static int license_main_deactivate_btn_text = 0x7f12018c;
        public static int license_main_deactivate_license_question = 0x7f12018d;
        public static int license_main_deactivation_progress_text = 0x7f12018e;
        public static int license_main_license_status = 0x7f12018f;
        public static int license_main_license_status_activated = 0x7f120190;
        public static int license_main_license_status_expired = 0x7f120191;
        public static int license_main_license_status_invalid_product_name = 0x7f120192;
        public static int license_main_license_status_not_activated = 0x7f120193;
        public static int license_main_title = 0x7f120194;
        public static int license_start_activate_btn = 0x7f120195;
        public static int license_start_description = 0x7f120196;
        public static int license_start_get_license_btn = 0x7f120197;
        public static int location = 0x7f120198;
        public static int location_not_updated = 0x7f120199;
        public static int location_time_pending = 0x7f12019a;
        public static int location_time_pending_description = 0x7f12019b;
        public static int login_authorization_needed = 0x7f12019c;
        public static int login_input = 0x7f12019d;
        public static int login_license = 0x7f12019e;
        public static int login_password_input = 0x7f12019f;
        public static int login_remember_data = 0x7f1201a0;
        public static int login_sign_in = 0x7f1201a1;
        public static int menu = 0x7f12020b;
        public static int navigation = 0x7f12024b;
        public static int no = 0x7f12024d;
        public static int no_location_result = 0x7f12024e;
        public static int no_season_message = 0x7f12024f;
        public static int norm = 0x7f120251;
        public static int not_all_required_fields_filled_dialog = 0x7f120252;
        public static int not_all_required_fields_filled_title = 0x7f120253;
        public static int offset_text = 0x7f120259;
        public static int ok = 0x7f12025a;
        public static int osm_client_settings_description = 0x7f12025c;
        public static int overdue = 0x7f120277;
        public static int photos = 0x7f12027e;
        public static int placement_colon = 0x7f12027f;
        public static int point_begin = 0x7f120280;
        public static int point_end = 0x7f120281;
        public static int position = 0x7f120282;
        public static int prescription_not_selected = 0x7f120283;
        public static int prescriptions = 0x7f120284;
        public static int present = 0x7f120285;
        public static int project_id = 0x7f120287;
        public static int quick_defect_title = 0x7f120289;
        public static int road_title = 0x7f12028f;
        public static int save = 0x7f120292;
        public static int save_new_changes_question = 0x7f120293;
        public static int season_colon = 0x7f120298;
        public static int select = 0x7f120299;
        public static int select_allow_in_any_mode_in_settings = 0x7f12029a;
        public static int select_defect_list_empty = 0x7f12029b;
        public static int selected_element_in_drop_dow_list_description = 0x7f12029d;
        public static int send_location = 0x7f12029e;
        public static int sending_frequency = 0x7f12029f;
        public static int sending_is_in_process = 0x7f1202a0;
        public static int sending_location = 0x7f1202a1;
        public static int show_drafts = 0x7f1202a6;
        public static int specify_sending_schedule = 0x7f1202aa;
        public static int start_time_title = 0x7f1202ab;
        public static int start_view = 0x7f1202ac;
        public static int state_colon = 0x7f1202ad;
        public static int status = 0x7f1202af;
        public static int successfull_location_result = 0x7f1202b5;
        public static int synchronization = 0x7f1202b7;
        public static int synchronization_data_is_not_available = 0x7f1202b8;
        public static int synchronization_error = 0x7f1202b9;
        public static int synchronization_required = 0x7f1202bb;
        public static int synchronization_stopped_disclaimer = 0x7f1202bd;
        public static int synchronization_was_cancelled = 0x7f1202be;
        public static int task_for_checking = 0x7f1202c0;
        public static int type = 0x7f1202c5;
        public static int type_colon = 0x7f1202c6;
        public static int type_of_check = 0x7f1202c7;
        public static int unhandled_exception = 0x7f1202c8;
        public static int voice_messages = 0x7f1202ca;
        public static int worker_blocked_reasons = 0x7f1202cb;
        public static int yes = 0x7f1202cc;
        public static int zoom_in_button_description = 0x7f1202cd;
        public static int zoom_out_button_description = 0x7f1202ce;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_App_Starting = 0x7f13023b;
        public static int Theme_Curator = 0x7f130252;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f150000;
        public static int data_extraction_rules = 0x7f150001;
        public static int file_paths = 0x7f150002;

        private xml() {
        }
    }

    private R() {
    }
}
