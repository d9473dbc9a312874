/*
 * Shortens report group names and orders groups by them. Call convertToShortNames before
 * sortByShortNames, because sorting matches names exactly against the short forms.
 */
@file:JvmName("ConstructionElementGroupReportKt")

package com.selleza.indorcurator.common.domain.constructionElement

import android.util.Log

private val possibleShortNames = mapOf(
    "Земляное полотно" to "Земляное полотно",
    "Мостовые сооружения" to "Мостовые сооружения",
    "Технические средства организации дорожного движения" to "Технические средства ОДД",
    "Проезжая часть" to "Проезжая часть"
)

/**
 * mapOf keeps insertion order, so this list fixes the sort rank of each short name.
 */
private val listForIndexingShortNames = possibleShortNames.values.toList()

fun List<ConstructionElementGroupReport>.convertToShortNames(): List<ConstructionElementGroupReport> =
    this.map {
        // The first long name contained in the group name decides the short name
        val shortName = possibleShortNames.entries.firstOrNull { (longName, _) -> it.name.contains(longName) }?.value
        if (shortName != null)
            it.copy(name = shortName)
        else
            it.also { groupReport ->
                Log.e("ConstructionElementGroupReport", "Не найдено короткое имя для группы ${groupReport.name}")
            }
    }

/**
 * Unmatched names get index -1 and sort first; sortedBy is stable, so tied groups keep their input
 * order.
 */
fun List<ConstructionElementGroupReport>.sortByShortNames(): List<ConstructionElementGroupReport> =
    this.sortedBy { listForIndexingShortNames.indexOf(it.name) }
