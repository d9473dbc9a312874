/*
 * Draws a 20 dp, unlabeled icon whose drawable follows the password visibility flag, tinted with
 * the surrounding content color.
 */
package com.selleza.indorcurator.ui.start.login.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.selleza.indorcurator.ui.R

@Composable
internal fun PasswordVisibilityIcon(
    passwordVisibility: Boolean
) {
    Icon(
        modifier = Modifier.size(20.dp),
        painter = painterResource(
            id = if (passwordVisibility) {
                R.drawable.ic_visibility_of_24
            } else {
                R.drawable.ic_visibility_24
            }
        ),
        contentDescription = null,
        tint = LocalContentColor.current.copy()
    )
}
