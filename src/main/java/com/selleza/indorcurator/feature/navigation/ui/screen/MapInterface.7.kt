package com.selleza.indorcurator.feature.navigation.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import java.util.UUID

@Preview
@Composable
private fun ConstructionElementPreview() {
    IndorCuratorTheme {
        // The optional fields are null so the marker is previewed with only the required data. A
        // new random id is made on each preview composition.
        val constructionElement = ConstructionElement(
            id = UUID.randomUUID(),
            lat = 60.0,
            lon = 60.0,
            type = ElementType.Pillar,
            kilometricValue = 0,
            hundredthValue = 0,
            placement = Placement.Left,
            height = 0f,
            photoIdList = listOf(),
            angle = null,
            material = null,
            signType = null,
            connectionType = null,
        )
        ConstructionElementMarker(
            isSelected = true,
            constructionElement = constructionElement,
            modifier = Modifier,
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun ConstructionElementDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        val constructionElement = ConstructionElement(
            id = UUID.randomUUID(),
            lat = 60.0,
            lon = 60.0,
            type = ElementType.Pillar,
            kilometricValue = 0,
            hundredthValue = 0,
            placement = Placement.Left,
            height = 0f,
            photoIdList = listOf(),
            angle = null,
            material = null,
            signType = null,
            connectionType = null,
        )
        // Together with the light preview, this covers both the selected and unselected states.
        ConstructionElementMarker(
            isSelected = false,
            constructionElement = constructionElement,
            modifier = Modifier,
            onClick = {},
        )
    }
}

/**
 * The texts come as lambdas and are read only when this column composes. Everything is
 * right-aligned so shorter placement text lines up under the kilometre text.
 */
@Composable
internal fun ConstructionElementPlacement(
    modifier: Modifier,
    kmPlusText: () -> String,
    placementStr: () -> String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
    ) {
        Text(
            text = kmPlusText(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
        // A null placement drops the second line entirely, so the column then holds only the
        // kilometre text.
        placementStr()?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onBackgroundVariant,
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Composable
internal fun ConstructionElementDescription(
    modifier: Modifier,
    typeName: () -> String,
    extendedInfo: () -> String?,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clip cuts text at the column bounds with no ellipsis.
        Text(
            text = typeName(),
            color = MaterialTheme.colorScheme.onBackground,
            overflow = TextOverflow.Clip,
            style = MaterialTheme.typography.bodyMedium
        )
        // A null extended info leaves only the type name, with no empty line reserved below it.
        extendedInfo()?.let {
            Text(
                text = it,
                color = MaterialTheme.colorScheme.onBackgroundVariant,
                overflow = TextOverflow.Clip,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
