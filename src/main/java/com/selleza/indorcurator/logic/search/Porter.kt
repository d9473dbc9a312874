package com.selleza.indorcurator.logic.search

/**
 * Search by word stems: the Porter stemmer for Russian cuts each search word down to its stem, so
 * "трещины" also finds "трещина".
 */
object Porter {
    private val perfectiveGround = Regex("((ив|ивши|ившись|ыв|ывши|ывшись)|((?<=[ая])(в|вши|вшись)))$")
    private val reflexive = Regex("(с[яь])$")
    private val adjective = Regex("(ее|ие|ые|ое|ими|ыми|ей|ий|ый|ой|ем|им|ым|ом|его|ого|ему|ому|их|ых|ую|юю|ая|яя|ою|ею)$")
    private val participle = Regex("((ивш|ывш|ующ)|((?<=[ая])(ем|нн|вш|ющ|щ)))$")
    private val verb = Regex(
        "((ила|ыла|ена|ейте|уйте|ите|или|ыли|ей|уй|ил|ыл|им|ым|ен|ило|ыло|ено|ят|ует|уют|ит|ыт|ены|ить|ыть|ишь|ую|ю)|" +
            "((?<=[ая])(ла|на|ете|йте|ли|й|л|ем|н|ло|но|ет|ют|ны|ть|ешь|нно)))$"
    )
    private val noun = Regex("(а|ев|ов|ие|ье|е|иями|ями|ами|еи|ии|и|ией|ей|ой|ий|й|иям|ям|ием|ем|ам|ом|о|у|ах|иях|ях|ы|ь|ию|ью|ю|ия|ья|я)$")
    private val rvRegion = Regex("^(.*?[аеиоуыэюя])(.*)$")
    private val derivational = Regex(".*[^аеиоуыэюя]+[аеиоуыэюя].*ость?$")

    /** The stems of the words of a search string, in lower case. */
    fun searchStringToListBasicWords(searchStr: String): List<String> =
        searchStr.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.map { stem(it) }

    /** The items in which every search word is found, as the predicate (item, word) tells. */
    fun <T> searchWordsInList(searchWords: List<String>, list: List<T>, predicate: (T, String) -> Boolean): List<T> =
        list.filter { item -> searchWords.all { word -> predicate(item, word) } }

    private fun stem(word: String): String {
        val match = rvRegion.find(word.replace('ё', 'е')) ?: return word
        val pre = match.groupValues[1]
        var rv = match.groupValues[2]
        var temp = rv.replace(perfectiveGround, "")
        if (temp == rv) {
            rv = rv.replace(reflexive, "")
            temp = rv.replace(adjective, "")
            if (temp != rv) {
                rv = temp.replace(participle, "")
            } else {
                temp = rv.replace(verb, "")
                rv = if (temp == rv) rv.replace(noun, "") else temp
            }
        } else {
            rv = temp
        }
        rv = rv.replace(Regex("и$"), "")
        if (derivational.matches(rv)) rv = rv.replace(Regex("ость?$"), "")
        temp = rv.replace(Regex("ь$"), "")
        rv = if (temp == rv) rv.replace(Regex("(ейше|ейш)$"), "").replace(Regex("нн$"), "н") else temp
        return pre + rv
    }
}
