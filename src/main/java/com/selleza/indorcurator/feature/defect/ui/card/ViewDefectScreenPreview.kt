/*
 * Renders ViewDefectScreenStateless in the IDE preview with fixed sample data for a linear defect,
 * passing empty lists, nulls and no-op lambdas for its callbacks.
 */
package com.selleza.indorcurator.feature.defect.ui.card

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.model.enums.GeometryType
import com.selleza.indorcurator.model.enums.PositionOnDriveway
import com.selleza.indorcurator.ui.components.media.audios.AudioFile

/**
 * Private, so only the preview tooling uses it.
 */
@Preview
@Composable
private fun ViewDefectScreenPreview() {
    // Arguments are positional, so any change to the parameter order of ViewDefectScreenStateless
    // must be mirrored here. The one AudioFile with Uri.EMPTY gives the audio list a single entry
    // to draw, and the { 0L } lambda always returns zero.
    ViewDefectScreenStateless(
        0,
        null,
        "Присутствует",
        "Съезд 4ТР с М-1 → ОХ → Полностью",
        GeometryType.LINEAR,
        "12+154",
        "5 (справа)",
        "2+100",
        "1 (слева)",
        PositionOnDriveway.OFF_THE_ROAD.nameRu,
        "Контракт 2022",
        "Зима",
        "121",
        "Сколы и разрушения бортового камня",
        "Сколы на открытых поверхностях бортовых камней глубиной более 3,0 см и/или иные разрушения 5 % от площади и более",
        "10.04.2023",
        "10.04.2023",
        "5",
        "шт.",
        "Можно было зафиксировать больше дефектов, но, к сожалению, было зафиксировано только 5",
        emptyList(),
        emptyList(),
        {},
        listOf(AudioFile(0, Uri.EMPTY, "")),
        false,
        null,
        { 0L },
        {},
        {},
        {},
        {},
        {},
        "12",
        {},
        {},
        null,
        {}
    )
}
