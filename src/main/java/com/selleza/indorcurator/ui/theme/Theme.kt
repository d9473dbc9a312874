/*
 * Builds the app's light and dark Material 3 colour schemes and maps UI roles onto them through
 * many ColorScheme extension properties, covering chips, buttons, text fields, pickers, switches,
 * status marks and system bars. Most single-colour getters choose between a light and a dark
 * constant with isSystemInDarkTheme(), so they follow the device setting, not the darkTheme
 * argument of IndorCuratorTheme. Other getters read palette roles, some from the receiver and some
 * from MaterialTheme.colorScheme. Component colour sets are assembled from the single-colour
 * getters, so changing one role changes every set built on it. IndorCuratorTheme picks the
 * palette, tints the navigation bar and installs MaterialTheme, and getters that read
 * MaterialTheme.colorScheme see these palettes only inside its content.
 */
package com.selleza.indorcurator.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TimePickerColors
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

import com.google.accompanist.systemuicontroller.rememberSystemUiController

/*
    Цвета, которые являются основной палитрой, нельзя напрямую использовать в компонентах,
    они добавлены только для того, чтобы прописать основные цвета приложения для тем.
    Если ваша задача использовать где-то цвет, рекомендуем сначала добавить его в тему.
    Для этого добавьте 2 getter'а: для дефолтной и темной темы.
    Если цвета в ней отличаются, то используйте выражение if(!isSystemInDarkTheme())...
    else CuratorColorD() для того, чтобы сделать разное поведение при светлой теме и темной.
 */

/*
   Цвета, которые мы прокидываем компонентам, должны быть нейтральны к теме,
   то есть мы не должны явно различать где-то светлую и темную тему.
 */

private const val DISABLED_ALPHA = 0.8f

/**
 * Roles not listed keep the lightColorScheme defaults. background and onPrimary are both
 * curatorWhite, so white text on the primary blue and a white page share one constant.
 */
private val LightColorPalette: ColorScheme =
    lightColorScheme(
        primary = curatorBlueL40,
        onPrimary = curatorWhite,
        primaryContainer = curatorBlueL70,
        secondary = curatorOrangeL40,
        onSecondary = curatorWhite,
        background = curatorWhite,
        onBackground = curatorBlack20,
        surface = curatorGrayL10,
        onSurface = curatorBlack20,
        surfaceVariant = curatorGrayL20,
        error = curatorRedL40,
        onError = curatorRedL20,
        outlineVariant = curatorGrayL20
    )

/**
 * Roles not listed here keep the darkColorScheme defaults. outlineVariant is curatorGrayL20 in
 * both palettes.
 */
private val DarkColorPalette: ColorScheme =
    darkColorScheme(
        primary = curatorBlueD40,
        onPrimary = curatorWhite,
        primaryContainer = curatorBlueD70,
        secondary = curatorOrangeD40,
        onSecondary = curatorOrangeD10,
        background = curatorBlack20,
        onBackground = curatorGrayD30,
        surface = curatorGrayD70,
        onSurface = curatorGrayD20,
        surfaceVariant = curatorGrayD60,
        error = curatorRedD40,
        onError = curatorRedD20,
        outlineVariant = curatorGrayL20
    )

/**
 * Same orange pair as switchCheckedTrackColor, so the two change together only if both are edited.
 */
val ColorScheme.secondaryVariant: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorOrangeL20 else curatorOrangeD20

/**
 * Light mode uses the receiver's primary and dark mode uses primaryContainer. With
 * DarkColorPalette as receiver that is curatorBlueD70, the same colour topAppBarBackground gives
 * in dark mode.
 */
val ColorScheme.startScreenBackground: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) primary else primaryContainer

/**
 * copy sets alpha to DISABLED_ALPHA rather than scaling it. In light mode curatorGrayL30 comes out
 * at alpha 0.8, and in dark mode curatorGrayD40 does.
 */
val ColorScheme.disabled: Color
    @Composable
    get() = onBackgroundVariant.copy(alpha = DISABLED_ALPHA)

/**
 * Same light/dark pair as captionGrey, grayDisabledTextFieldContent and the text field label and
 * icon getters below.
 */
val ColorScheme.helperText: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

/**
 * Same pair as switchUncheckedTrackColor, curatorBlack30 in light and curatorWhite in dark.
 */
val ColorScheme.icon: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorBlack30 else curatorWhite

/**
 * Same green pair as sliderGoodValue.
 */
val ColorScheme.iconDone: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorGreenL50 else curatorGreenD50

val ColorScheme.foregroundIndicatorColorPrimaryVariant: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorBlueL20 else curatorBlueD20

val ColorScheme.foregroundIndicatorColorSecondary: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorBlueL30 else curatorBlueD30

/**
 * In each mode this equals the primary of the matching palette, curatorBlueL40 or curatorBlueD40.
 */
val ColorScheme.foregroundIndicatorColorSecondaryVariant: Color
    @Composable
    get() = if (!isSystemInDarkTheme()) curatorBlueL40 else curatorBlueD40

/**
 * The four error indicator getters return one fixed red each and ignore both the receiver and the
 * system mode.
 */
val ColorScheme.errorForegroundIndicatorColorPrimary: Color
    @Composable
    get() = curatorRed900

val ColorScheme.errorForegroundIndicatorColorPrimaryVariant: Color
    @Composable
    get() = curatorRed300

val ColorScheme.errorForegroundIndicatorColorSecondary: Color
    @Composable
    get() = curatorRed500

val ColorScheme.errorForegroundIndicatorColorSecondaryVariant: Color
    @Composable
    get() = curatorRed700
// Добавляется в тему, если цвета перестают быть нейтральны к теме

/**
 * Цвет для элементов с временным фоном, типа SnackBar или Badge
 */
val ColorScheme.surfaceTemporary: Color
    /**
     * The result matches the surface of the palette for the same mode: curatorGrayL10 for light
     * and curatorGrayD70 for dark.
     */
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL10 else curatorGrayD70

/**
 * Base for disabled, chipDisabledBackground and textFieldTrailingIconDisabled, so editing it
 * changes all three.
 */
val ColorScheme.onBackgroundVariant: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL30 else curatorGrayD40

/**
 * Fixed curatorBlueL30 in both modes. In dark mode it does not follow the receiver's primary.
 */
val ColorScheme.primarySemiLight: Color
    @Composable
    get() = curatorBlueL30

/**
 * Серый цвет, который использовался для мелких транспарентных надписей
 */
val ColorScheme.captionGrey: Color
    /**
     * The getter only reads isSystemInDarkTheme and returns a constant, and it gives the same pair
     * as helperText.
     */
    @Composable
    @ReadOnlyComposable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

/**
 * Uses the receiver's onSurface with alpha replaced by 0.8. In light mode that is curatorBlack20
 * at 80%.
 */
val ColorScheme.onSurfaceDisabled: Color
    @Composable
    get() =
        onSurface.copy(alpha = DISABLED_ALPHA)

/**
 * The container colour comes from MaterialTheme.colorScheme.background, not from the receiver. Any
 * ListItem role not passed keeps the ListItemDefaults value.
 */
val ColorScheme.listItem: ListItemColors
    @Composable
    get() = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.background)

/**
 * Light mode uses the receiver's primary. Dark mode uses curatorBlueD70 directly, whatever the
 * receiver holds.
 */
val ColorScheme.topAppBarBackground: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) primary else curatorBlueD70

val ColorScheme.topAppBarContent: Color
    @Composable
    get() =
        onPrimary

/**
 * Passes through disabled, which is onBackgroundVariant at alpha 0.8.
 */
val ColorScheme.topAppBarActionDisabled: Color
    @Composable
    get() =
        disabled

/**
 * The chip getters below return receiver roles unchanged: primary/onPrimary when selected,
 * background/onBackground when unselected, and onBackgroundVariant when disabled.
 */
val ColorScheme.chipSelectedBackground: Color
    @Composable
    get() =
        primary

val ColorScheme.chipUnselectedBackground: Color
    @Composable
    get() =
        background

val ColorScheme.chipDisabledBackground: Color
    @Composable
    get() =
        onBackgroundVariant

val ColorScheme.chipTextOnSelected: Color
    @Composable
    get() =
        onPrimary

val ColorScheme.chipTextOnUnselected: Color
    @Composable
    get() =
        onBackground

/**
 * The floating bar and button background getters below return the receiver's secondary,
 * onSecondary and primary.
 */
val ColorScheme.floatingBarActionBackground: Color
    @Composable
    get() =
        secondary

val ColorScheme.floatingBarActionContent: Color
    @Composable
    get() =
        onSecondary

val ColorScheme.buttonBackgroundSecondary: Color
    @Composable
    get() =
        secondary

val ColorScheme.buttonBackgroundPrimary: Color
    @Composable
    get() =
        primary

/**
 * Picks a near-black or white constant by system mode rather than the receiver's onPrimary. It is
 * the same pair as pickerHeaderText and blackDisabledTextFieldContent.
 */
val ColorScheme.buttonContentPrimary: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorBlack20 else curatorWhite

/**
 * The arguments are positional in the ButtonDefaults.buttonColors order: container, content,
 * disabled container and disabled content. The disabled pair is the enabled pair with alpha set to
 * 0.8.
 */
val ColorScheme.textButton: ButtonColors
    @Composable
    get() =
        ButtonDefaults.buttonColors(
            surfaceVariant,
            buttonContentPrimary,
            surfaceVariant.copy(alpha = DISABLED_ALPHA),
            buttonContentPrimary.copy(
                alpha = DISABLED_ALPHA
            )
        )

/**
 * Sync buttons use primary/onPrimary to start and error/onError to stop, so the stop button
 * follows the palette's error roles.
 */
val ColorScheme.syncStartButtonBackground: Color
    @Composable
    get() =
        primary

val ColorScheme.syncStartButtonContent: Color
    @Composable
    get() =
        onPrimary

val ColorScheme.syncStopButtonBackground: Color
    @Composable
    get() =
        error

val ColorScheme.syncStopButtonContent: Color
    @Composable
    get() =
        onError

/**
 * Shared by all text field colour sets below as the container colour, read through
 * MaterialTheme.colorScheme.
 */
val ColorScheme.textFieldBackground: Color
    @Composable
    get() =
        surfaceVariant

val ColorScheme.textFieldContent: Color
    @Composable
    get() =
        onSurface

/**
 * Disabled text for textField and filledTextField. It uses the same grey pair as the labels.
 */
val ColorScheme.grayDisabledTextFieldContent: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

/**
 * Disabled text for the "WithBlackDisabledColor" sets, so disabled values stay as dark as enabled
 * text in light mode.
 */
val ColorScheme.blackDisabledTextFieldContent: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorBlack20 else curatorWhite

/**
 * Focused and disabled borders get Color.Unspecified, while the unfocused border below gets
 * Transparent, which has alpha 0 and draws no visible outline.
 */
val ColorScheme.textFieldFocusedIndicator: Color
    @Composable
    get() =
        Color.Unspecified

val ColorScheme.textFieldUnfocusedIndicator: Color
    @Composable
    get() =
        Color.Transparent

val ColorScheme.textFieldDisabledIndicator: Color
    @Composable
    get() =
        Color.Unspecified

val ColorScheme.textFieldErrorIndicator: Color
    @Composable
    get() =
        error

/**
 * Leading and trailing icons use the same grey pair as the labels in every state except disabled
 * and error.
 */
val ColorScheme.textFieldTrailingIcon: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

val ColorScheme.textFieldLeadingIcon: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

val ColorScheme.textFieldTrailingIconDisabled: Color
    @Composable
    get() =
        onBackgroundVariant

val ColorScheme.textFieldTrailingIconError: Color
    @Composable
    get() =
        error

/**
 * All four label getters return either the shared grey pair or error. The filled sets also reuse
 * them as border colours.
 */
val ColorScheme.textFieldFocusedLabel: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

val ColorScheme.textFieldUnfocusedLabel: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

val ColorScheme.textFieldDisabledLabel: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40 else curatorGrayL20

val ColorScheme.textFieldErrorLabel: Color
    @Composable
    get() =
        error

/**
 * Every value is read from MaterialTheme.colorScheme, so the receiver only selects the extension.
 * Roles not passed, such as unfocused text and icon colours and the error container, keep the
 * OutlinedTextFieldDefaults values. Disabled text uses the grey pair.
 */
val ColorScheme.textField: TextFieldColors
    @Composable
    get() =
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            focusedLeadingIconColor = MaterialTheme.colorScheme.textFieldLeadingIcon,
            focusedBorderColor = MaterialTheme.colorScheme.textFieldFocusedIndicator,
            focusedTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIcon,
            focusedLabelColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            disabledContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            disabledTextColor = MaterialTheme.colorScheme.grayDisabledTextFieldContent,
            disabledBorderColor = MaterialTheme.colorScheme.textFieldDisabledIndicator,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            disabledLabelColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            unfocusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            unfocusedBorderColor = MaterialTheme.colorScheme.textFieldUnfocusedIndicator,
            unfocusedLabelColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            errorBorderColor = MaterialTheme.colorScheme.textFieldErrorIndicator,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * Differs from textField in that each border takes its label colour, so the grey outline shows in
 * every state and turns to error on error. No unfocused or disabled container is passed, so only
 * the focused state gets textFieldBackground.
 */
val ColorScheme.filledTextField: TextFieldColors
    @Composable
    get() =
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            disabledTextColor = MaterialTheme.colorScheme.grayDisabledTextFieldContent,
            focusedBorderColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            unfocusedBorderColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            errorBorderColor = MaterialTheme.colorScheme.textFieldErrorLabel,
            disabledBorderColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            focusedLeadingIconColor = MaterialTheme.colorScheme.textFieldLeadingIcon,
            focusedTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIcon,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            focusedLabelColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            unfocusedLabelColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            disabledLabelColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * Passes the same roles as textField. Only disabledTextColor changes, to
 * blackDisabledTextFieldContent.
 */
val ColorScheme.textFieldWithBlackDisabledColor: TextFieldColors
    @Composable
    get() =
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            focusedBorderColor = MaterialTheme.colorScheme.textFieldFocusedIndicator,
            focusedLeadingIconColor = MaterialTheme.colorScheme.textFieldLeadingIcon,
            focusedTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIcon,
            focusedLabelColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            unfocusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            unfocusedBorderColor = MaterialTheme.colorScheme.textFieldUnfocusedIndicator,
            unfocusedLabelColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            disabledContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            disabledTextColor = MaterialTheme.colorScheme.blackDisabledTextFieldContent,
            disabledBorderColor = MaterialTheme.colorScheme.textFieldDisabledIndicator,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            disabledLabelColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            errorBorderColor = MaterialTheme.colorScheme.textFieldErrorIndicator,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * Marks a required field with secondary on the borders, labels and focused icons in the focused,
 * unfocused and disabled states. The focused container is secondary at alpha 0.25, while the
 * unfocused container keeps the library default. Error roles still use error.
 */
val ColorScheme.requiredTextFieldWithBlackDisabledColor: TextFieldColors
    @Composable
    get() =
        OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.25f),
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            disabledTextColor = MaterialTheme.colorScheme.blackDisabledTextFieldContent,
            focusedBorderColor = MaterialTheme.colorScheme.secondary,
            unfocusedBorderColor = MaterialTheme.colorScheme.secondary,
            errorBorderColor = MaterialTheme.colorScheme.textFieldErrorIndicator,
            disabledBorderColor = MaterialTheme.colorScheme.secondary,
            focusedLeadingIconColor = MaterialTheme.colorScheme.secondary,
            focusedTrailingIconColor = MaterialTheme.colorScheme.secondary,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            focusedLabelColor = MaterialTheme.colorScheme.secondary,
            unfocusedLabelColor = MaterialTheme.colorScheme.secondary,
            disabledLabelColor = MaterialTheme.colorScheme.secondary,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * filledTextField with unfocused and disabled containers added and black disabled text. Borders
 * match labels in every state.
 */
val ColorScheme.filledTextFieldWithBlackDisabledColor: TextFieldColors
    @Composable
    get() =
        OutlinedTextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            focusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            focusedBorderColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            focusedLeadingIconColor = MaterialTheme.colorScheme.textFieldLeadingIcon,
            focusedTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIcon,
            focusedLabelColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            unfocusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            unfocusedBorderColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            unfocusedLabelColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            disabledTextColor = MaterialTheme.colorScheme.blackDisabledTextFieldContent,
            disabledContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            disabledBorderColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            disabledLabelColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            errorBorderColor = MaterialTheme.colorScheme.textFieldErrorLabel,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * Uses TextFieldDefaults, the filled style with a bottom indicator line, rather than an outline.
 * Disabled text is onBackground, so a read-only date stays fully readable.
 */
val ColorScheme.datePickerTextField: TextFieldColors
    @Composable
    get() =
        TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.textFieldContent,
            disabledTextColor = MaterialTheme.colorScheme.onBackground,
            focusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            unfocusedContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            disabledContainerColor = MaterialTheme.colorScheme.textFieldBackground,
            focusedIndicatorColor = MaterialTheme.colorScheme.textFieldFocusedIndicator,
            unfocusedIndicatorColor = MaterialTheme.colorScheme.textFieldUnfocusedIndicator,
            disabledIndicatorColor = MaterialTheme.colorScheme.textFieldDisabledIndicator,
            errorIndicatorColor = MaterialTheme.colorScheme.textFieldErrorIndicator,
            focusedTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIcon,
            disabledTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconDisabled,
            errorTrailingIconColor = MaterialTheme.colorScheme.textFieldTrailingIconError,
            focusedLabelColor = MaterialTheme.colorScheme.textFieldFocusedLabel,
            unfocusedLabelColor = MaterialTheme.colorScheme.textFieldUnfocusedLabel,
            disabledLabelColor = MaterialTheme.colorScheme.textFieldDisabledLabel,
            errorLabelColor = MaterialTheme.colorScheme.textFieldErrorLabel,
        )

/**
 * Title colour for datePicker. It uses the same pair as buttonContentPrimary.
 */
val ColorScheme.pickerHeaderText: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorBlack20 else curatorWhite

/**
 * Needs the experimental Material 3 opt-in because DatePickerColors is marked experimental.
 */
@ExperimentalMaterial3Api
val ColorScheme.datePicker: DatePickerColors
    /**
     * The container is surface with 0.01 added to its blue channel. A blue of 0.40 becomes 0.41,
     * so it differs only slightly from surface. Selected day and year text is fixed curatorWhite
     * on primary. Weekday labels are onBackground at alpha 0.6.
     */
    @Composable
    get() =
        DatePickerDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surface.copy(blue = 0.01f + MaterialTheme.colorScheme.surface.blue),
            titleContentColor = MaterialTheme.colorScheme.pickerHeaderText,
            weekdayContentColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
            yearContentColor = MaterialTheme.colorScheme.onBackground,
            currentYearContentColor = MaterialTheme.colorScheme.primary,
            selectedYearContentColor = curatorWhite,
            selectedYearContainerColor = MaterialTheme.colorScheme.primary,
            dayContentColor = MaterialTheme.colorScheme.onBackground,
            selectedDayContentColor = curatorWhite,
            selectedDayContainerColor = MaterialTheme.colorScheme.primary,
            todayContentColor = MaterialTheme.colorScheme.primary,
            todayDateBorderColor = MaterialTheme.colorScheme.primary,
        )

@ExperimentalMaterial3Api
val ColorScheme.timePicker: TimePickerColors
    /**
     * Dial and both time selector containers use surfaceVariant. The selected time selector text
     * is primary, and the unselected dial and selector text come from the two getters below, which
     * differ only in dark mode.
     */
    @Composable
    get() =
        TimePickerDefaults.colors(
            clockDialColor = MaterialTheme.colorScheme.surfaceVariant,
            clockDialSelectedContentColor = MaterialTheme.colorScheme.onPrimary,
            clockDialUnselectedContentColor = MaterialTheme.colorScheme.clockDialUnselectedContentColor,
            selectorColor = MaterialTheme.colorScheme.primary,
            timeSelectorSelectedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            timeSelectorUnselectedContainerColor = MaterialTheme.colorScheme.surfaceVariant,
            timeSelectorSelectedContentColor = MaterialTheme.colorScheme.primary,
            timeSelectorUnselectedContentColor = MaterialTheme.colorScheme.timeSelectorUnselectedContentColor
        )

/**
 * Dark mode gives curatorGrayL20 here but curatorGrayL30 in timeSelectorUnselectedContentColor.
 */
val ColorScheme.clockDialUnselectedContentColor: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40
        else curatorGrayL20

val ColorScheme.timeSelectorUnselectedContentColor: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGrayL40
        else curatorGrayL30

/**
 * The checked track is the orange at alpha 0.6 and the unchecked track is near-black or white at
 * alpha 0.08. Every border is transparent. Disabled thumb and track colours are not passed and
 * keep the SwitchDefaults values.
 */
val ColorScheme.switch: SwitchColors
    @Composable
    get() =
        SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.switchCheckedThumbColor,
            checkedTrackColor = MaterialTheme.colorScheme.switchCheckedTrackColor.copy(
                alpha = 0.6f
            ),
            checkedBorderColor = Color.Transparent,
            uncheckedThumbColor = MaterialTheme.colorScheme.switchUncheckedThumbColor,
            uncheckedTrackColor = MaterialTheme.colorScheme.switchUncheckedTrackColor.copy(
                alpha = 0.08f
            ),
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedBorderColor = Color.Transparent,
        )

val ColorScheme.switchCheckedThumbColor: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorOrangeL40 else curatorOrangeD40

val ColorScheme.switchCheckedTrackColor: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorOrangeL20 else curatorOrangeD20

/**
 * Reads surface from MaterialTheme.colorScheme, not from the receiver.
 */
val ColorScheme.switchUncheckedThumbColor: Color
    @Composable
    get() =
        MaterialTheme.colorScheme.surface

val ColorScheme.switchUncheckedTrackColor: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorBlack30 else curatorWhite

/**
 * Light mode uses a yellow and dark mode a red, so the highlight hue changes with the mode.
 */
val ColorScheme.highlightedKeyword: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorYellowL50 else curatorRed500

/**
 * Black in light mode and white in dark mode. systemUIContent below is the inverse, so content
 * stays opposite to the background.
 */
val ColorScheme.systemUIBackground: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) Color.Black else Color.White

val ColorScheme.systemUIContent: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) Color.White else Color.Black

/**
 * Both branches return surfaceVariant, so the result depends only on the receiver.
 */
val ColorScheme.divider: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) surfaceVariant else surfaceVariant

val ColorScheme.sliderGoodValue: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorGreenL50 else curatorGreenD50

/**
 * In each mode this equals the background of the matching palette.
 */
val ColorScheme.popUpMenuBackground: Color
    @Composable
    get() =
        if (!isSystemInDarkTheme()) curatorWhite else curatorBlack20

/**
 * Status colours of a directive: to start today, active, overdue, completed or unknown.
 */
val ColorScheme.statusPurple: Color
    get() = curatorPolygonOutline

/**
 * The status getters are plain, non-composable getters returning fixed constants, so they can be
 * read outside composition and do not change with the mode.
 */
val ColorScheme.statusGreen: Color
    get() = curatorGreenL50

val ColorScheme.statusRed: Color
    get() = curatorRedL30

val ColorScheme.statusGrey: Color
    get() = curatorGrayL30

/*
    Файл с темами, здесь цвета выведены в неизменном варианте - иногда необходимо дополнительно
    скорректировать цвет.
    Делайте это через создание отдельной функции, которая возвращает цвет, скорректированный цвет из
    этого файла с помощью метода .copy()
 */

@Deprecated(message = "Исправь на использование цвета из темы!")
fun ColorFix(color: Long) = Color(color).copy(red = 1f)

/**
 * darkTheme defaults to the system setting, but a caller may pass another value. Only the palette
 * choice, the initial navigation bar colour and getters that read palette roles follow that
 * argument.
 */
@Composable
fun IndorCuratorTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // This is the only place where darkTheme picks between the two palettes.
    val colors =
        if (darkTheme) {
            DarkColorPalette
        } else {
            LightColorPalette
        }
    val systemUiController = rememberSystemUiController()
    // Taken from the system setting, not from darkTheme, so icon contrast tracks the device mode
    // even when darkTheme is overridden.
    val useDarkIcons = !isSystemInDarkTheme()
    // The colour matches the surface of the chosen palette, curatorGrayD70 for dark and
    // curatorGrayL10 for light.
    val systemNavigationBarBackground =
        remember {
            mutableStateOf(if (darkTheme) curatorGrayD70 else curatorGrayL10)
        }
    // The effect restarts only when the controller or useDarkIcons changes. Each run reapplies the
    // remembered colour with the current icon setting.
    LaunchedEffect(systemUiController, useDarkIcons) {
        systemUiController.setNavigationBarColor(
            systemNavigationBarBackground.value,
            darkIcons = useDarkIcons
        )
    }

    // Shapes and typography are unqualified and not imported, so they resolve from this package.
    // The content lambda is composed inside MaterialTheme, where MaterialTheme.colorScheme returns
    // the chosen palette.
    MaterialTheme(colorScheme = colors, shapes = Shapes, typography = typography, content = content)
}
