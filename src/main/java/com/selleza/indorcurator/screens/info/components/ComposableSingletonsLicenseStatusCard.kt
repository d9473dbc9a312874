/*
 * Builds sample content for LicenseStatusCard from two fixed LicenseStatusData values, one
 * ACTIVATED and one EXPIRED, with identical second and third arguments. lambda_2 and lambda_4 wrap
 * lambda_1 and lambda_3 in a Surface filled with the theme background color, so each card is drawn
 * on that color.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.selleza.indorcurator.internal.model.LicenseStatus
import com.selleza.indorcurator.screens.info.LicenseStatusData

// Sample content for the license status card: an activated and an expired license,
// each shown on the theme background.
@Suppress("PropertyName")
internal object `ComposableSingletons$LicenseStatusCardKt` {
  internal val lambda_1: @Composable () -> Unit = {
    LicenseStatusCard(
      LicenseStatusData(
        LicenseStatus.ACTIVATED,
        "MBX-0123-4567-8910-AAAA-ZZZZ-1111-1234",
        "Curator",
        "20.10.2030",
      )
    )
  }
  internal val lambda_2: @Composable () -> Unit = {
    Surface(color = MaterialTheme.colorScheme.background) {
      `ComposableSingletons$LicenseStatusCardKt`.lambda_1()
    }
  }
  /**
   * Differs from lambda_1 only in the status and the final argument, so the two samples compare
   * the states on otherwise equal data.
   */
  internal val lambda_3: @Composable () -> Unit = {
    LicenseStatusCard(
      LicenseStatusData(
        LicenseStatus.EXPIRED,
        "MBX-0123-4567-8910-AAAA-ZZZZ-1111-1234",
        "Curator",
        "20.01.2020",
      )
    )
  }
  internal val lambda_4: @Composable () -> Unit = {
    Surface(color = MaterialTheme.colorScheme.background) {
      `ComposableSingletons$LicenseStatusCardKt`.lambda_3()
    }
  }
}
