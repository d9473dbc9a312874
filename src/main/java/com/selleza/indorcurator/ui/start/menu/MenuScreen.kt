/*
 * Builds the main menu screen in Jetpack Compose. MenuScreen gets a MenuViewModel through Koin,
 * collects its uiState and passes plain values and callbacks down to MenuScreenStateless.
 * MenuScreenStateless lays out a top bar with logout and settings, a card for the active mission
 * and user, a card showing sync and location-sending status, and a column of navigation buttons
 * pushed to the bottom. FeatureAccess.current.hasAccessToInspections is read at render time in
 * several places: it switches inspection and directive wording, picks the mission card's click
 * target and decides whether the prescriptions button appears. The status colours and labels come
 * from ordered when blocks in SyncInfoCard, so the order of their branches decides which state
 * wins when several flags are set at once.
 */
package com.selleza.indorcurator.ui.start.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import org.koin.androidx.compose.koinViewModel
import com.selleza.indorcurator.R
import com.selleza.indorcurator.FeatureAccess
import com.selleza.indorcurator.ui.components.LoadingDot
import com.selleza.indorcurator.ui.components.animateAlphaWithDelay
import com.selleza.indorcurator.ui.components.buttons.AccentRoundedCornerButton
import com.selleza.indorcurator.ui.components.topbar.LogoutAction
import com.selleza.indorcurator.ui.components.topbar.SettingsAction
import com.selleza.indorcurator.ui.components.topbar.SingleLevelAppBar
import com.selleza.indorcurator.ui.modifiers.noRippleClickable
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import com.selleza.indorcurator.ui.theme.PADDING_BIG
import com.selleza.indorcurator.ui.theme.PADDING_MEDIUM
import com.selleza.indorcurator.ui.theme.PADDING_SMALL
import com.selleza.indorcurator.ui.theme.SPACE_BIG
import com.selleza.indorcurator.ui.theme.SPACE_MEDIUM
import com.selleza.indorcurator.ui.theme.SPACE_SMALL
import com.selleza.indorcurator.ui.theme.iconDone
import com.selleza.indorcurator.ui.theme.onBackgroundVariant
import com.selleza.indorcurator.ui.theme.textButton
import com.selleza.indorcurator.ui.theme.Shapes

@Composable
fun MenuScreen(
    onInspectionsClicked: () -> Unit,
    onActivateDirectiveClicked: () -> Unit,
    onDefectsClicked: () -> Unit,
    onNavigationClicker: () -> Unit,
    onNavigateToSyncClicked: () -> Unit,
    onNormativeDocumentsClicked: () -> Unit,
    onPrescriptionsClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onLogoutClicked: () -> Unit,
    onLocationTranslatingClicked: () -> Unit,
) {
    // koinViewModel resolves the view model for the current ViewModelStoreOwner, and
    // collectAsState makes this function recompose each time uiState emits a new value.
    val viewModel: MenuViewModel = koinViewModel()
    val uiState by viewModel.uiState.collectAsState()

    // Each remember is keyed on the field it returns, so it is recomputed whenever that field
    // changes and always matches the latest uiState.
    val userName = remember(uiState.userName) { uiState.userName }
    val missionName = remember(uiState.missionName) { uiState.missionName }

    val lastSyncRunningTime = remember(uiState.lastSyncRunningTime) { uiState.lastSyncRunningTime }
    val isSyncMandatory = remember(uiState.isSyncMandatory) { uiState.isSyncMandatory }
    val isSyncRunningNow = remember(uiState.isSyncRunningNow) { uiState.isSyncRunningNow }
    val previousSyncRunningResult =
        remember(uiState.previousSyncRunningResult) { uiState.previousSyncRunningResult }

    val lastLocationSendingTime =
        remember(uiState.lastLocationSendingTime) { uiState.lastLocationSendingTime }
    // The location-translating flag is read straight from uiState without remember and becomes
    // isLocationSendingEnabled below.
    val locationTranslating = uiState.isLocationTranslating
    val isLocationSendingNow = remember(uiState.isLocationSendingNow) { uiState.isLocationSendingNow }
    val previousLocationSendResult = remember(uiState.previousLocationSendResult) { uiState.previousLocationSendResult }

    // The sync row is wired to onNavigateToSyncClicked, so tapping it opens the sync screen rather
    // than starting a sync here. Logout goes through viewModel.logout, which receives the caller's
    // onLogoutClicked; the wrapping lambda is remembered without keys, so it keeps the callback
    // captured on first composition.
    MenuScreenStateless(
        userName = userName,
        missionName = missionName,

        lastSyncRunningTime = lastSyncRunningTime,
        isSyncMandatory = isSyncMandatory,
        isSyncRunningNow = isSyncRunningNow,
        lastSyncSendingResult = previousSyncRunningResult,
        onSyncClicked = onNavigateToSyncClicked,

        lastLocationSendingTime = lastLocationSendingTime,
        isLocationSendingEnabled = locationTranslating,
        isLocationSendingNow = isLocationSendingNow,
        lastLocationSendingResult = previousLocationSendResult,
        onLocationTranslatingClicked = onLocationTranslatingClicked,

        onNavigationClicker = onNavigationClicker,
        onInspectionsClicked = onInspectionsClicked,
        onDirectivesClicked = onActivateDirectiveClicked,
        onDefectsClicked = onDefectsClicked,
        onNavigateToSync = onNavigateToSyncClicked,
        onNormativeDocumentsClicked = onNormativeDocumentsClicked,
        onPrescriptionsClicked = onPrescriptionsClicked,
        onSettingsClicked = onSettingsClicked,
        onLogoutClicked = remember { { viewModel.logout(onLogoutClicked) } }
    )
}

/**
 * Takes every value and callback as a parameter and reads no view model, which lets the previews
 * render it with fixed data. The defaults cover a blank user name, no mission and idle sending.
 */
@Composable
internal fun MenuScreenStateless(
    userName: String = "",
    missionName: String? = null,

    lastSyncRunningTime: String,
    isSyncMandatory: Boolean,
    isSyncRunningNow: Boolean = false,
    lastSyncSendingResult: Boolean?,
    onSyncClicked: () -> Unit,

    lastLocationSendingTime: String,
    isLocationSendingEnabled: Boolean = false,
    isLocationSendingNow: Boolean = false,
    lastLocationSendingResult: Result<Unit>?,
    onLocationTranslatingClicked: () -> Unit,

    onNavigationClicker: () -> Unit,
    onInspectionsClicked: () -> Unit,
    onDirectivesClicked: () -> Unit,
    onDefectsClicked: () -> Unit,
    onNavigateToSync: () -> Unit,
    onNormativeDocumentsClicked: () -> Unit,
    onPrescriptionsClicked: () -> Unit,
    onSettingsClicked: () -> Unit,
    onLogoutClicked: () -> Unit,

    ) {
    // From the Scaffold's content padding only the top inset is applied, so content starts below
    // the app bar; the side and bottom padding come from the theme constants.
    Scaffold(
        topBar = {
            SingleLevelAppBar(
                title = stringResource(R.string.menu),
                actions = {
                    LogoutAction(onLogoutClicked)
                    SettingsAction(onSettingsClicked)
                }
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = PADDING_BIG,
                    top = it.calculateTopPadding(),
                    end = PADDING_BIG,
                    bottom = PADDING_MEDIUM
                )
        ) {
            Spacer(modifier = Modifier.height(SPACE_BIG))

            // With inspection access the card opens the inspections list; otherwise the same
            // button opens directives.
            UserAndInspectionInfoCard(
                missionName = missionName,
                userName = userName,
                onClick = if (FeatureAccess.current.hasAccessToInspections) onInspectionsClicked else onDirectivesClicked
            )

            Spacer(modifier = Modifier.height(SPACE_BIG))

            SyncInfoCard(
                onSyncClick = onSyncClicked,
                isSyncRunningNow = isSyncRunningNow,
                isSyncMandatory = isSyncMandatory,
                lastSyncRunningTime = lastSyncRunningTime,
                lastSyncRunningResult = lastSyncSendingResult,

                onLocationSendingClick = onLocationTranslatingClicked,
                isLocationSendingNow = isLocationSendingNow,
                isLocationSendingEnabled = isLocationSendingEnabled,
                lastLocationSendingTime = lastLocationSendingTime,
                lastLocationSendingResult = lastLocationSendingResult,
            )

            // This weighted spacer takes up whatever height is left in the Column, so the
            // navigation buttons sit at the bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))

            // Keeps at least SPACE_BIG between the status card and the buttons when the weighted
            // spacer shrinks to zero on a short screen.
            Spacer(modifier = Modifier.height(SPACE_BIG))

            NavigationButtons(
                onNavigationClicker = onNavigationClicker,
                onDefectsClicked = onDefectsClicked,
                onNormativeDocumentsClicked = onNormativeDocumentsClicked,
                onPrescriptionsClicked = onPrescriptionsClicked
            )

            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
        }
    }


}

/**
 * Stacks full-width accent buttons, each followed by a SPACE_MEDIUM gap. Navigation, defects and
 * normative documents are always shown, and prescriptions is added as a fourth button only with
 * inspection access.
 */
@Composable
private fun NavigationButtons(
    onNavigationClicker: () -> Unit,
    onDefectsClicked: () -> Unit,
    onNormativeDocumentsClicked: () -> Unit,
    onPrescriptionsClicked: () -> Unit,
) {
    Column {
        AccentRoundedCornerButton(
            text = stringResource(R.string.navigation),
            onClick = onNavigationClicker,
            icon = { Icon(imageVector = Navigation, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(SPACE_MEDIUM))
        AccentRoundedCornerButton(
            text = stringResource(R.string.defects),
            onClick = onDefectsClicked,
            icon = { Icon(imageVector = DefectIcon, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(SPACE_MEDIUM))
        AccentRoundedCornerButton(
            text = stringResource(R.string.norm),
            onClick = onNormativeDocumentsClicked,
            icon = { Icon(imageVector = Normative, contentDescription = null) },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(SPACE_MEDIUM))
        // Without inspection access both the prescriptions button and its trailing spacer are left
        // out, so no extra gap remains at the bottom.
        if (FeatureAccess.current.hasAccessToInspections) {
            AccentRoundedCornerButton(
                text = stringResource(R.string.prescriptions),
                onClick = onPrescriptionsClicked,
                icon = { Icon(imageVector = Prescription, contentDescription = null) },
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(modifier = Modifier.height(SPACE_MEDIUM))
        }
    }
}

/**
 * Shows the active mission name, a button to pick or start one, and a labelled user name, on an
 * elevated rounded surface.
 */
@Composable
internal fun UserAndInspectionInfoCard(
    missionName: String?,
    userName: String,
    onClick: () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = Shapes.large,
        shadowElevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PADDING_BIG),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A non-null missionName is shown as it is. When it is null, the fallback depends
                // on access: for example, with inspection access and no mission the text becomes
                // active_inspection_not_selected, and without access it becomes
                // active_directive_not_selected.
                Text(
                    text = if (FeatureAccess.current.hasAccessToInspections)
                        missionName ?: stringResource(R.string.active_inspection_not_selected)
                    else missionName ?: stringResource(R.string.active_directive_not_selected),
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyLarge
                )
                Button(
                    onClick = onClick,
                    modifier = Modifier.padding(start = PADDING_BIG),
                    shape = Shapes.large,
                    colors = MaterialTheme.colorScheme.textButton
                ) {
                    // With a mission set, the label asks to pick another inspection or directive
                    // depending on access. With no mission it is always start_inspection, whatever
                    // the access.
                    Text(
                        text = missionName?.let {
                            if (FeatureAccess.current.hasAccessToInspections) stringResource(R.string.pick_another_inspection)
                            else stringResource(R.string.pick_another_directive)
                        } ?: stringResource(R.string.start_inspection)
                    )
                }
            }
            Spacer(modifier = Modifier.height(SPACE_SMALL))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // These role labels are inline string literals rather than string resources, so
                // they do not follow the app's locale resources.
                Text(
                    text = if (FeatureAccess.current.hasAccessToInspections) "Инспектор:"
                    else "Подрядчик:",
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = userName,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
internal fun SyncInfoCard(

    onSyncClick: () -> Unit,
    isSyncRunningNow: Boolean,
    isSyncMandatory: Boolean = false,
    lastSyncRunningTime: String,
    lastSyncRunningResult: Boolean?,

    onLocationSendingClick: () -> Unit,
    isLocationSendingNow: Boolean,
    isLocationSendingEnabled: Boolean,
    lastLocationSendingTime: String,
    lastLocationSendingResult: Result<Unit>?,
) {

    // The branches are checked in order: running beats mandatory, which beats the last result. For
    // example, running=true and mandatory=true give secondary. A null result falls to iconDone,
    // the same colour as a success.
    val syncIconColor = when {
        isSyncRunningNow -> MaterialTheme.colorScheme.secondary
        isSyncMandatory -> MaterialTheme.colorScheme.background
        lastSyncRunningResult == true -> MaterialTheme.colorScheme.iconDone
        lastSyncRunningResult == false -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.iconDone
    }

    // The label order differs from the colour order: mandatory is checked before running. So when
    // both are true the text says synchronization_required while the icon uses the running colour.
    // Only an explicit false result shows the error text.
    val syncName = when {
        isSyncMandatory -> stringResource(R.string.synchronization_required)
        isSyncRunningNow -> stringResource(R.string.synchronization)
        lastSyncRunningResult == false -> stringResource(R.string.synchronization_error)
        else -> stringResource(R.string.synchronization)
    }

    // Sending now wins, and disabled sending comes next. Once sending is enabled, a failure shows
    // error and a success shows iconDone. Enabled with no result yet, such as a null
    // lastLocationSendingResult, falls to secondary.
    val locationSendingIconColor = when {
        isLocationSendingNow -> MaterialTheme.colorScheme.secondary
        !isLocationSendingEnabled -> MaterialTheme.colorScheme.onBackgroundVariant
        lastLocationSendingResult?.isFailure == true -> MaterialTheme.colorScheme.error
        lastLocationSendingResult?.isSuccess == true -> MaterialTheme.colorScheme.iconDone
        isLocationSendingEnabled -> MaterialTheme.colorScheme.secondary
        else -> MaterialTheme.colorScheme.onBackgroundVariant
    }

    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = Shapes.large,
        shadowElevation = 4.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(PADDING_BIG),
        ) {
            SyncInfoBlock(
                icon = Icons.Default.Sync,
                iconColor = syncIconColor,
                surfaceColor = if (!isSyncMandatory) MaterialTheme.colorScheme.surface
                else MaterialTheme.colorScheme.secondary,
                name = syncName,
                time = lastSyncRunningTime,
                onClick = onSyncClick,
                isLoading = isSyncRunningNow,
            )
            Spacer(modifier = Modifier.height(PADDING_BIG))
            // The location block keeps the default surface colour, and its label always comes from
            // the same sending_location resource, whatever its state.
            SyncInfoBlock(
                icon = Icons.Default.LocationOn,
                iconColor = locationSendingIconColor,
                name = stringResource(R.string.sending_location),
                time = lastLocationSendingTime,
                onClick = onLocationSendingClick,
                isLoading = isLocationSendingNow,
            )
        }
    }
}

/**
 * The whole row is clickable without a ripple. The icon, name and optional loading dot are grouped
 * on the left, and SpaceBetween pushes the time text to the right edge.
 */
@Composable
private fun SyncInfoBlock(
    icon: ImageVector,
    iconColor: Color,
    surfaceColor: Color = MaterialTheme.colorScheme.surface,
    name: String,
    time: String,
    onClick: () -> Unit,
    isLoading: Boolean = false
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconWithSurface(
                icon = icon,
                iconColor = iconColor,
                surfaceColor = surfaceColor,
            )

            Spacer(modifier = Modifier.width(PADDING_BIG))
            Text(
                text = name,
                style = MaterialTheme.typography.bodyMedium
            )
            // The dot and its leading gap are added only while loading, so an idle row has no
            // empty space after the name.
            if (isLoading) {
                Spacer(Modifier.width(PADDING_BIG))
                TwinklingLoadingDot(
                    Modifier.align(Alignment.CenterVertically),
                )
            }
        }
        Text(
            text = time
        )
    }
}

/**
 * Draws the icon inside a 32 dp rounded surface with a 4 dp shadow. The PADDING_SMALL inset
 * shrinks the icon inside that fixed box, and contentDescription defaults to null, which marks the
 * icon as decorative.
 */
@Composable
private fun IconWithSurface(
    icon: ImageVector,
    iconColor: Color,
    surfaceColor: Color = MaterialTheme.colorScheme.surface,
    contentDescription: String? = null,
) {
    Surface(
        modifier = Modifier
            .size(32.dp)
            .shadow(
                elevation = 4.dp,
                shape = Shapes.medium,
                ambientColor = Color.White,
                spotColor = Color.Black
            ),
        shape = Shapes.medium,
        color = surfaceColor
    ) {
        Icon(
            imageVector = icon,
            contentDescription = contentDescription,
            modifier = Modifier.padding(PADDING_SMALL),
            tint = iconColor,
        )
    }
}

/**
 * Gets an alpha value from animateAlphaWithDelay with zero delay and a 600 duration, then passes
 * it to an 8 dp LoadingDot drawn in the iconDone colour.
 */
@Composable
private fun TwinklingLoadingDot(modifier: Modifier) {
    val duration = 600
    val alpha1 by animateAlphaWithDelay(0, duration = duration)
    LoadingDot(modifier.size(8.dp), alpha1, MaterialTheme.colorScheme.iconDone)
}

/**
 * Renders the status card with both sync flags set and both results failed. The sync icon is
 * secondary because running wins, the label is synchronization_required because mandatory wins,
 * and the block surface is secondary. The location icon shows error because sending is enabled but
 * not in progress.
 */
@Preview(locale = "ru")
@Composable
private fun CardPreview() {
    IndorCuratorTheme {
        SyncInfoCard(
            onSyncClick = {},
            isSyncRunningNow = true,
            lastSyncRunningTime = "16:10",
            isLocationSendingEnabled = true,
            isLocationSendingNow = false,
            lastLocationSendingTime = "16:10",
            lastSyncRunningResult = false,
            lastLocationSendingResult = Result.failure(Exception()),
            onLocationSendingClick = {},
            isSyncMandatory = true,
        )
    }
}

/**
 * Renders the full menu in the light theme with a mission set, inspection-related wording when
 * access allows, and every busy flag on, so both loading dots appear.
 */
@Preview(locale = "ru")
@Composable
private fun MenuPreview() {
    IndorCuratorTheme {
        MenuScreenStateless(
            userName = "Иванов Иван Иванович",
            missionName = "Проверка",
            lastSyncRunningTime = "16:10",
            lastSyncSendingResult = true,
            lastLocationSendingTime = "16:10",
            lastLocationSendingResult = Result.success(Unit),
            isLocationSendingEnabled = true,
            onSyncClicked = {},
            onNavigationClicker = { },
            onInspectionsClicked = { },
            onDefectsClicked = { },
            onNavigateToSync = {},
            onNormativeDocumentsClicked = { },
            onDirectivesClicked = { },
            onSettingsClicked = { },
            onLogoutClicked = { },
            onPrescriptionsClicked = { },
            onLocationTranslatingClicked = { },
            isLocationSendingNow = true,
            isSyncMandatory = true,
            isSyncRunningNow = true,
        )
    }
}

/**
 * Uses the same data as the light preview under the dark theme, so the two can be compared colour
 * for colour.
 */
@Preview(locale = "ru")
@Composable
private fun MenuDarkThemePreview() {
    IndorCuratorTheme(darkTheme = true) {
        MenuScreenStateless(
            userName = "Иванов Иван Иванович",
            missionName = "Проверка",
            lastSyncRunningTime = "16:10",
            lastSyncSendingResult = true,
            lastLocationSendingTime = "16:10",
            lastLocationSendingResult = Result.success(Unit),
            isLocationSendingEnabled = true,
            onSyncClicked = {},
            onNavigationClicker = { },
            onInspectionsClicked = { },
            onDefectsClicked = { },
            onNavigateToSync = {},
            onNormativeDocumentsClicked = { },
            onDirectivesClicked = { },
            onSettingsClicked = { },
            onLogoutClicked = { },
            onPrescriptionsClicked = { },
            onLocationTranslatingClicked = { },
            isLocationSendingNow = true,
            isSyncMandatory = true,
            isSyncRunningNow = true,
        )
    }
}
