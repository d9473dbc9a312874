/*
 * Draws the login form's inputs without holding any state of its own: every value comes from the
 * caller and every edit goes out through a callback, so a field only changes once the caller
 * passes the new value back in.
 */
package com.selleza.indorcurator.ui.start.login.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.selleza.indorcurator.R

/**
 * The login and password fields and the remember-me box; the password shows as dots until its
 * visibility is switched on.
 */
@Composable
fun LoginInputFields(
    modifier: Modifier,
    login: String,
    password: String,
    passwordVisibility: Boolean,
    isRemember: Boolean,
    onChangedLogin: (String) -> Unit,
    onChangedPassword: (String) -> Unit,
    onChangedPasswordVisibility: () -> Unit,
    onChangedRemember: (Boolean) -> Unit,
) {
    Column(modifier = modifier) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = login,
            onValueChange = onChangedLogin,
            label = { Text(stringResource(R.string.login_input)) },
            singleLine = true,
        )
        // The typed text stays in the caller's password value and only its display is masked, with
        // the password keyboard type requested. The trailing button's callback takes no argument,
        // so the caller flips the visibility flag itself.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = password,
            onValueChange = onChangedPassword,
            label = { Text(stringResource(R.string.login_password_input)) },
            singleLine = true,
            visualTransformation = if (passwordVisibility) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            trailingIcon = {
                IconButton(onClick = onChangedPasswordVisibility) {
                    PasswordVisibilityIcon(passwordVisibility)
                }
            },
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // onCheckedChange gets the new checked value, not a toggle request; the label beside
            // it has no click handling, so only the box itself changes the setting.
            Checkbox(checked = isRemember, onCheckedChange = onChangedRemember)
            Text(stringResource(R.string.login_remember_data))
        }
    }
}
