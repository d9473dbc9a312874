/*
 * Renders three shared Compose components inside IndorCuratorTheme and drives them through their
 * semantics nodes. Each test keeps the component's state in a remembered variable inside the test
 * content, and the component's callbacks write to it. So what appears on screen shows both what
 * the component reports and how it renders the hoisted value. The tests cover the search field
 * filtering a list as text is typed, a dialog opened and closed by DialogState, and a number field
 * that ignores non-numeric input.
 */
package com.selleza.indorcurator.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.selleza.indorcurator.ui.components.dialogs.DialogState
import com.selleza.indorcurator.ui.components.dialogs.TypedCustomAlertDialog
import com.selleza.indorcurator.ui.components.inputs.OutlinedDoubleField
import com.selleza.indorcurator.ui.components.search.SearchWidget
import com.selleza.indorcurator.ui.theme.IndorCuratorTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComponentsTest {

    /**
     * A new compose rule is created for each test, so every setContent starts from an empty
     * composition.
     */
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun searchWidgetFiltersTheListAsTyped() {
        val defectTypes = listOf("Выбоина", "Трещина", "Колея")
        compose.setContent {
            IndorCuratorTheme {
                // The SearchWidget only shows searchText and reports changes. The filtering of the
                // list below is done by the test itself.
                var searchText by remember { mutableStateOf("") }
                Column {
                    SearchWidget(
                        searchText = searchText,
                        onSearchTextChanged = { searchText = it },
                        onCloseClicked = { searchText = "" },
                    )
                    // This is a case-insensitive substring match: "тре" matches "Трещина" but not
                    // "Выбоина" or "Колея".
                    defectTypes.filter { it.contains(searchText, ignoreCase = true) }.forEach { Text(it) }
                }
            }
        }
        // hasSetTextAction must match exactly one node. A second editable field in the content
        // would make every later action on it fail.
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("тре")
        compose.onNodeWithText("Трещина").assertIsDisplayed()
        compose.onNodeWithText("Выбоина").assertDoesNotExist()
        // performTextInput appends, so the text becomes "тре" followed by a Latin "x", which no
        // defect type contains.
        field.performTextInput("x")
        compose.onNodeWithText("Трещина").assertDoesNotExist()
        // The close button is found by its content description, and onCloseClicked resets the text
        // to empty, so all three entries show again.
        compose.onNodeWithContentDescription("Закрыть поиск").performClick()
        defectTypes.forEach { compose.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun dialogStateOpensAndClosesTheDialog() {
        compose.setContent {
            IndorCuratorTheme {
                // DELETE is the state whose dialog asks the delete question, and HIDDEN shows no
                // dialog.
                var dialogState by remember { mutableStateOf(DialogState.HIDDEN) }
                Button(onClick = { dialogState = DialogState.DELETE }) { Text("Удалить фото") }
                TypedCustomAlertDialog(
                    dialogState = dialogState,
                    confirmButtonAction = { dialogState = DialogState.HIDDEN },
                    onDismissRequest = { dialogState = DialogState.HIDDEN },
                )
            }
        }
        val question = "Вы уверены, что хотите удалить?"
        compose.onNodeWithText(question).assertDoesNotExist()
        compose.onNodeWithText("Удалить фото").performClick()
        compose.onNodeWithText(question).assertIsDisplayed()
        // Confirming calls confirmButtonAction, which sets HIDDEN, so the question must disappear.
        compose.onNodeWithText("ОК").performClick()
        compose.onNodeWithText(question).assertDoesNotExist()
    }

    @Test
    fun doubleFieldRejectsANonNumber() {
        // Holds the last value passed to onValueChange, outside the composition, so the test can
        // check it directly.
        var reported: Double? = null
        compose.setContent {
            IndorCuratorTheme {
                var offset by remember { mutableStateOf<Double?>(null) }
                OutlinedDoubleField(
                    label = "Смещение",
                    value = offset,
                    onValueChange = {
                        offset = it
                        reported = it
                    },
                )
            }
        }
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("12.5")
        // A delta of 0.0 requires exactly 12.5.
        assertEquals(12.5, reported!!, 0.0)
        field.performTextInput("м")
        // The value stays 12.5 after a letter is typed, whether the field skipped the callback or
        // reported 12.5 again. The field must still show "12.5".
        assertEquals(12.5, reported!!, 0.0)
        compose.onNodeWithText("12.5").assertIsDisplayed()
        field.performTextClearance()
        // Clearing the text must report null, not 0.0.
        assertNull(reported)
    }
}
