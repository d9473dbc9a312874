/*
 * Holds sixteen parameterless composable lambdas, each of which only calls one
 * LicenseStatusBlocksLambda function. Callers in this package can pass a stored instance instead
 * of building a new lambda on every composition. Each property is set once, when the object is
 * first used, and is a read-only val.
 */
package com.selleza.indorcurator.screens.info.components

import androidx.compose.runtime.Composable

// Cached composable lambdas shared by the license status blocks.
@Suppress("PropertyName")
internal object `ComposableSingletons$LicenseStatusBlocksKt` {
  internal val lambda_1: @Composable () -> Unit = { LicenseStatusBlocksLambda1() }
  /**
   * Property numbers do not match the called functions: lambda_2 through lambda_9 call
   * LicenseStatusBlocksLambda9 through 16, and lambda_10 restarts at LicenseStatusBlocksLambda2.
   * Check the target before picking a property by its number.
   */
  internal val lambda_2: @Composable () -> Unit = { LicenseStatusBlocksLambda9() }
  internal val lambda_3: @Composable () -> Unit = { LicenseStatusBlocksLambda10() }
  internal val lambda_4: @Composable () -> Unit = { LicenseStatusBlocksLambda11() }
  internal val lambda_5: @Composable () -> Unit = { LicenseStatusBlocksLambda12() }
  internal val lambda_6: @Composable () -> Unit = { LicenseStatusBlocksLambda13() }
  internal val lambda_7: @Composable () -> Unit = { LicenseStatusBlocksLambda14() }
  internal val lambda_8: @Composable () -> Unit = { LicenseStatusBlocksLambda15() }
  internal val lambda_9: @Composable () -> Unit = { LicenseStatusBlocksLambda16() }
  internal val lambda_10: @Composable () -> Unit = { LicenseStatusBlocksLambda2() }
  internal val lambda_11: @Composable () -> Unit = { LicenseStatusBlocksLambda3() }
  internal val lambda_12: @Composable () -> Unit = { LicenseStatusBlocksLambda4() }
  internal val lambda_13: @Composable () -> Unit = { LicenseStatusBlocksLambda5() }
  internal val lambda_14: @Composable () -> Unit = { LicenseStatusBlocksLambda6() }
  internal val lambda_15: @Composable () -> Unit = { LicenseStatusBlocksLambda7() }
  internal val lambda_16: @Composable () -> Unit = { LicenseStatusBlocksLambda8() }
}
