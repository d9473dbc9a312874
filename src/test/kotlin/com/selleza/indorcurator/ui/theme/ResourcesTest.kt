package com.selleza.indorcurator.ui.theme

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun themeShowsAStringOfEachAppPackage() {
        val strings = listOf(
            com.selleza.indorcurator.R.string.menu to "Меню",
            com.selleza.indorcurator.ui.R.string.yes to "Да",
            com.selleza.indorcurator.synchronization.R.string.stop_now to "Остановить сейчас",
            com.selleza.indorcurator.license.screens.R.string.license_start_get_license_btn to "Получить лицензию",
            com.selleza.indorcurator.inspection.screens.R.string.checking_started to "Проверка начата",
            com.selleza.indorcurator.impl.R.string.norm to "Нормативы",
            com.selleza.indorcurator.store.R.string.prescriptions to "Предписания",
        )
        compose.setContent {
            IndorCuratorTheme { Column { strings.forEach { Text(stringResource(it.first)) } } }
        }
        strings.forEach { compose.onNodeWithText(it.second).assertIsDisplayed() }
    }

    @Test
    fun drawableAndColourKeepTheFirstCommitIds() {
        // R.drawable.defect_overdue and R.color.curatorBlack20 as the first commit numbered them
        compose.setContent { Image(painterResource(0x7f0800a4), contentDescription = "overdue") }
        compose.onNodeWithContentDescription("overdue").assertIsDisplayed()
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals(0xFF111623.toInt(), context.getColor(0x7f06003a))
    }
}
