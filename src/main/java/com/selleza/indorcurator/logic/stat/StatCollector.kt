/*
 * Sends analytics to Firebase Analytics: screen views from a fixed screen catalogue, the user's
 * login as identity, and item selections. Each logging method packs its values into a
 * ParametersBuilder bundle and passes it to logEvent under a standard Firebase event name and
 * parameter keys. The only state is the injected FirebaseAnalytics instance, so the methods do not
 * depend on one another and need no set call order.
 */
package com.selleza.indorcurator.logic.stat

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

class StatCollector(private val firebaseAnalytics: FirebaseAnalytics){

    fun logEventScreenView(screenView: ScreenViews) {
        val screenParams = ParametersBuilder().apply {
            // Both parameters come from the same enum entry, so a screen view always pairs a
            // matching class key and display name.
            param(FirebaseAnalytics.Param.SCREEN_CLASS, screenView.screenClass)
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenView.screenName)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenParams.bundle)
    }

    fun setUserLogin( login: String) {
        // The login is recorded twice: as the custom user property LOGIN and as the Firebase user
        // id.
        firebaseAnalytics.setUserProperty("LOGIN", login)
        firebaseAnalytics.setUserId(login)
    }

    @Suppress("unused")
    enum class ScreenViews(val screenClass: String, val screenName :String) {
        MENU("menu", "Меню"),
        LOGIN("login", "Авторизация"),
        SYNC("sync", "Синхронизация"),
        NAVY("navy", "Навигация"),
        INSPECTION_LIST("inspectionList", "Проверки.Список"),
        INSPECTION_CARD("inspectionCard", "Проверки.Карточка"),
        DIRECTIVE_LIST("directiveList", "Предписания.Список"),
        DIRECTIVE_CARD("directiveCard", "Предписания.Карточка"),
        DEFECT_LIST("defectList", "Дефекты.Список"),
        DEFECT_LIST_FILTER("defectListFilter", "Дефекты.Список.Фильтр"),
        DEFECT_EDIT("defectEdit", "Дефекты.Изменение"),
        DEFECT_CARD("defectCard", "Дефекты.Карточка"),
        DEFECT_PHOTO_GALLERY("defectPhotoGallery", "Дефекты.Фото.Галерея"),
        NORM_DOCS("normDocs", "Требования.Документы"),
        NORM_GROUPS("normGroups", "Требования.Группы"),
        NORM_DEFECT_TYPE_LIST("normDefectTypeList", "Требования.ТипыДефектов.Список"),
        NORM_DEFECT_TYPE_CARD("normDefectTypeCard", "Требования.ТипыДефектов.Карточка"),
        NORM_SEARCH("normSearch", "Требования.Поиск"),
        CONSTRUCTION_ELEMENT_LIST("constructionElementList", "КонструктивныеЭлементы.Список"),
        CONTROLLED_OBJ_LIST("controlledObjectList", "ОбъектыКонтроля.Список"),
        CONTROLLED_SECTION_LIST("controlledSectionList", "УчасткиКонтроля.Список"),
        SETTINGS("settings","Настройки"),
    }

    @Suppress("private")
    private fun logEventSelectItem(id: String, name: String, itemType: String) {
        val params = ParametersBuilder().apply {
            param(FirebaseAnalytics.Param.ITEM_ID, id)
            param(FirebaseAnalytics.Param.ITEM_NAME, name)
            param(FirebaseAnalytics.Param.CONTENT_TYPE, itemType)
        }
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params.bundle)
    }
}
