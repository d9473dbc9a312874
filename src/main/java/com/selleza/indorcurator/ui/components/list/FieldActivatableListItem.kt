package com.selleza.indorcurator.ui.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.theme.curatorGrayL40
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.Shapes

/**
 * Элемент списка, который может быть интерактивным.
 *
 * Когда элемент активен его можно выделить другим цветом помощью[isActive].
 *
 * @param modifier Опциональный [Modifier] для этого компонента.
 * @param onClick Колбэк, который будет вызван при нажатии.
 * @param secondaryText Колбэк для отображения вторичного текста под основным текстом.
 * Можно применить стиль для вторичного текста, вызвав [applyTextStyle] и передав
 * [TextStyle].
 * Если null, текст не отображается.
 * @param ternaryText Колбэк для отображения второстепенного текста под trailing.
 * @param overlineText Колбэк для отображения текста над основным текстом.
 * Можно применить стиль для текста [overlineText], вызвав [applyTextStyle] и передав
 * [TextStyle].
 * Если null, текст не отображается.
 * @param trailing Колбэк для отображения основного trailing в конце списка.
 * Выравнивается по правому краю.
 * Можно применить стиль для trailing, вызвав [applyTextStyle] и передав
 * [TextStyle].
 * Если null, текст не отображается.
 * @param text Колбэк для отображения основного текста.
 * Можно применить стиль для основного текста, вызвав [applyTextStyle] и передав
 * [TextStyle].
 * @param isActive Является ли этот элемент активным.
 *
 * При активном состоянии отображает вериткальную полосу слева от основного текста и тень.
 */
@Composable
fun FieldActivatableListItem(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    secondaryText: (@Composable () -> Unit)? = null,
    ternaryText: (@Composable () -> Unit)? = null,
    overlineText: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    isActive: Boolean = false,
) {
    // Overline, secondary and ternary texts share one colour rule: onBackgroundVariant when
    // active, curatorGrayL40 otherwise. The main text and trailing keep their typography colour.
    val typography = MaterialTheme.typography
    // Merging descendants exposes all slot texts and the click action to accessibility as one
    // node. The non-null assertion on text cannot throw, because applyTextStyle returns null only
    // for a null slot.
    ActivatableListItemContent(
        modifier = modifier
            .semantics(mergeDescendants = true) { }
            .clickable(onClick = onClick),
        overlineText = applyTextStyle(
            typography.bodyMedium.copy(
                color = if (isActive) {
                    MaterialTheme.colorScheme.onBackgroundVariant
                } else {
                    curatorGrayL40
                }
            ),
            overlineText
        ),
        text = applyTextStyle(typography.titleMedium, text)!!,
        secondaryText = applyTextStyle(
            typography.bodyMedium.copy(
                color = if (isActive) {
                    MaterialTheme.colorScheme.onBackgroundVariant
                } else {
                    curatorGrayL40
                }
            ),
            secondaryText
        ),
        ternaryText = applyTextStyle(
            typography.bodyMedium.copy(
                color = if (isActive) {
                    MaterialTheme.colorScheme.onBackgroundVariant
                } else {
                    curatorGrayL40
                }
            ),
            ternaryText
        ),
        trailing = applyTextStyle(typography.bodySmall, trailing),
        isActive = isActive,
    )
}

@Composable
private fun ActivatableListItemContent(
    modifier: Modifier = Modifier,
    overlineText: (@Composable () -> Unit)?,
    text: @Composable () -> Unit,
    secondaryText: (@Composable () -> Unit)?,
    ternaryText: (@Composable () -> Unit)?,
    trailing: (@Composable () -> Unit)?,
    isActive: Boolean
) {
    // Shadow comes before clip so it is drawn outside the rounded shape. Clip comes before the
    // caller's modifier so the click ripple stays inside Shapes.large. The active background comes
    // last so it is clipped too. IntrinsicSize.Max sets the row height to its tallest child, which
    // gives the fillMaxHeight children a bounded height.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .then(if (isActive) Modifier.shadow(4.dp, Shapes.large) else Modifier)
            .clip(Shapes.large)
            .then(modifier)
            .then(if (isActive) Modifier.background(MaterialTheme.colorScheme.surfaceVariant) else Modifier),
        verticalAlignment = Alignment.Top,
    ) {
        if (isActive) {
            // The bar is only composed when the item is active. It is 8 dp wide and stretches to
            // the intrinsic row height.
            Box(
                Modifier
                    .background(MaterialTheme.colorScheme.secondary)
                    .fillMaxHeight()
                    .width(8.dp))
        }
        // Vertical padding is applied here and not on the outer row, so the active bar still spans
        // the full item height.
        Row(
            modifier = Modifier.padding(vertical = 12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) makes the text column take whatever width the trailing column leaves.
            // Long texts are squeezed rather than pushing the trailing column out.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .alignByBaseline(),
                contentAlignment = Alignment.TopStart,
            ) {
                ListItemTextsColumn(
                    overlineText = overlineText,
                    text = text,
                    secondaryText = secondaryText,
                    isActive = isActive
                )
            }
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.padding(end = 16.dp),
                    horizontalAlignment = Alignment.End
                ) {
                    if (trailing != null) {
                        trailing()
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    // The ternary text is right-aligned under trailing, and it is also shown when
                    // trailing is null.
                    ternaryText?.invoke()
                }
            }
        }
    }
}

@Composable
private fun ListItemTextsColumn(
    overlineText: (@Composable () -> Unit)? = null,
    text: @Composable () -> Unit,
    secondaryText: (@Composable () -> Unit)? = null,
    isActive: Boolean = false
) {
    // When active, the text starts 8 dp (bar) + 12 dp = 20 dp from the left edge. When inactive,
    // it starts 16 dp from the left edge.
    Column(
        modifier = Modifier
            .padding(start = if (isActive) 12.dp else 16.dp, end = 16.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(PADDING_SMALL),
        horizontalAlignment = Alignment.Start,
    ) {
        // spacedBy adds gaps only between emitted children, so an absent overline or secondary
        // text leaves no empty gap.
        if (overlineText != null) {
            overlineText()
        }
        text()
        if (secondaryText != null) {
            secondaryText()
        }
    }
}

/**
 * Функция, применяющая [TextStyle] к [Composable] [icon].
 *
 * @param textStyle [TextStyle], который нужно применить к [icon].
 * @param icon Составная функция, коотрая отображает иконку
 */
@Suppress("DEPRECATION")
private fun applyTextStyle(
    textStyle: TextStyle,
    icon: @Composable (() -> Unit)?
) =
    icon?.let {
        // The returned lambda only sets the local text style around the slot. Text inside the slot
        // can still override it with an explicit style.
        @Composable {
            CompositionLocalProvider {
                ProvideTextStyle(
                    value = textStyle,
                    content = icon
                )
            }
        }
    }

@PreviewLightDark
@Composable
private fun ActivatableListItemPreviewLight() {
    IndorCuratorTheme {
        FieldActivatableListItem(
            onClick = {},
            text = { Text("Трал") },
            secondaryText = { Text("12-34-56") },
            ternaryText = { Text("238.97 км") },
            overlineText = {
                Text("ОСТ. Быстроногово - ОСТ. Снежное Чудо")
            },
            trailing = { Text("11 ч. 10 мин") },
            isActive = false
        )
    }
}

@PreviewLightDark
@Composable
private fun ActivatableListItemPreviewDark() {
    IndorCuratorTheme {
        FieldActivatableListItem(
            onClick = {},
            text = { Text("Трал") },
            secondaryText = { Text("12-34-56") },
            ternaryText = { Text("238.97 км") },
            overlineText = {
                Text("ОСТ. Быстроногово - ОСТ. Снежное Чудо")
            },
            trailing = { Text("11 ч. 10 мин") },
            isActive = false
        )
    }

}
