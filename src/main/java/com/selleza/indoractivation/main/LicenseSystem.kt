/*
 * Manages one product's license on the device against a remote licensing service: activation,
 * checks, a two-step deactivation and per-feature access. Each public operation builds a request
 * with the stored or given serial number, the device id and the product id, and sends it through
 * the shared API. Exceptions, a null response or an error result become a
 * LicenseSystemResult.Error of that operation's own exception type. Outcomes are written to
 * SavedValuesStorage, and the exposed flows read from that storage, so collectors see status and
 * license data change after each call. deactivateLicense keeps an operation id in memory for
 * confirmLicenseDeactivation, so both must run on the same instance, in that order.
 */
package com.selleza.indoractivation.main

import android.content.Context
import android.util.Log
import com.selleza.indoractivation.LicensePreferences
import com.selleza.indoractivation.api.ApiException
import com.selleza.indoractivation.api.Feature
import com.selleza.indoractivation.api.LicenseData
import com.selleza.indoractivation.api.LicenseStatus
import com.selleza.indoractivation.api.LicenseSystemException
import com.selleza.indoractivation.api.LicenseSystemResult
import com.selleza.indoractivation.data.local.datastore.SavedValuesStorage
import com.selleza.indoractivation.data.remote.Network
import com.selleza.indoractivation.data.remote.checkResponse
import com.selleza.indoractivation.data.remote.dto.ActivationRequestBody
import com.selleza.indoractivation.data.remote.dto.ActivationRequestData
import com.selleza.indoractivation.data.remote.dto.ActivationRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.CheckLicenseRequestBody
import com.selleza.indoractivation.data.remote.dto.CheckLicenseRequestData
import com.selleza.indoractivation.data.remote.dto.CheckLicenseRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.DeactivationConfirmRequestBody
import com.selleza.indoractivation.data.remote.dto.DeactivationConfirmRequestData
import com.selleza.indoractivation.data.remote.dto.DeactivationConfirmRequestEnvelope
import com.selleza.indoractivation.data.remote.dto.DeactivationRequestBody
import com.selleza.indoractivation.data.remote.dto.DeactivationRequestData
import com.selleza.indoractivation.data.remote.dto.DeactivationRequestEnvelope
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * productName is both the suffix of the product id sent to the server and the required prefix of a
 * license bundle; the context is used only to build helpers and read the app version.
 */
class LicenseSystem(
    context: Context,
    private val productName: String,
) {
    companion object {
        private val LOG_TAG = LicenseSystem::class.java.simpleName
    }

    private val api = Network.getApi()
    private val storage = SavedValuesStorage(context)
    /**
     * Supplies the device id sent as addCode in every request.
     */
    private val deviceIdManager = DeviceIdManager(context)

    /**
     * The app's versionName, sent as the version in activation and check requests; it may be null.
     */
    private val buildNumber: String? = context.packageManager
        .getPackageInfo(context.packageName, 0).versionName

    /**
     * Maps the stored status enum to the public LicenseStatus by constant name, so the two enums
     * must keep matching names or valueOf throws on emission.
     */
    val licenseAccessState: Flow<LicenseStatus> = storage.getLicenseStatusFlow().map { status ->
        LicenseStatus.valueOf(status.name)
    }
    /**
     * Re-parses the stored license text on every emission; a null or blank file gives null.
     */
    val licenseData: Flow<LicenseData?> = storage.getLicenseFileFlow().map { it.toLicenseData() }

    /**
     * Set only by a successful deactivateLicense and read by confirmLicenseDeactivation; it lives
     * only in memory, so it is lost with the instance and stays null if confirmation is called
     * first.
     */
    private var licenseDeactivationOperationId: String? = null

    init {
        Log.d(LOG_TAG, "CREATED")
    }

    /**
     * Re-evaluates the feature whenever license data changes and drops repeated equal values, so
     * collectors see only transitions.
     */
    fun isFeatureAsFlow(feature: Feature): Flow<Boolean> =
        licenseData.map { isFeatureAllowed(feature, it?.bundle) }
            .distinctUntilChanged()


    // Проверка доступности фичи
    private fun isFeatureAllowed(feature: Feature, licensePrivileges: String?): Boolean {
        // No license or no bundle means no privileges, so every feature is denied.
        licensePrivileges ?: return false
        // Each inner group is an alternative set of required privileges, and the feature is
        // allowed if any group has all its names appearing as substrings of the bundle. For
        // example, with a bundle "Base,Roads", a group of Base and Roads passes, while a group of
        // Base and Bridges fails.
        return feature.privileges.any { allowedPrivileges ->
            allowedPrivileges.all { licensePrivileges.contains(it.name) }
        }
    }

    // Проверка лицензии
    suspend fun checkLicense(): LicenseSystemResult<Boolean, LicenseSystemException.CheckError> {
        // Takes the current stored license, which is null when nothing has been saved.
        val licenseData = licenseData.firstOrNull()
        return if (licenseData == null) {
            // With no license, the status is set to the failed-check state, yet the call reports
            // success because there was nothing to verify.
            storage.updateLicenseDataAfterFailedCheck()
            Log.d(LOG_TAG, "Лицензия не обнаружена")
            LicenseSystemResult.Success()
        } else {
            // Two server calls run in sequence: the check request first, then, only if it
            // succeeds, the deactivation-endpoint probe, whose result becomes the overall result.
            val checkResult = checkLicenseWithCheckRequest()
            if (checkResult is LicenseSystemResult.Success)
                checkLicenseWithDeactivationRequest(licenseData)
            else checkResult
        }
    }

    // Активация лицензии
    suspend fun activateLicense(serialNumber: String?):
            LicenseSystemResult<Boolean, LicenseSystemException.ActivationError> {
        // Any exception from the call or from checkResponse is wrapped as the cause of an
        // ActivationError; a null response is reported separately as ApiException.ResponseNull.
        val response = try {
            api.activate(
                ActivationRequestEnvelope(
                    body = ActivationRequestBody(
                        data = ActivationRequestData(
                            serialNumberSearch = serialNumber,
                            addCode = deviceIdManager.getDeviceId(),
                            productId = "IndorMobileActivation $productName",
                            flgActivateOnHotKey = "false",
                            telephone = "",
                            version = buildNumber
                        )
                    )
                )
            ).checkResponse()
        } catch (e: Exception) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.ActivationError(
                    originalException = e
                )
            )
        }

        if (response == null) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.ActivationError(
                    originalException = ApiException.ResponseNull
                )
            )
        }

        // The server signals failure with a result containing ERR. The fault text is matched
        // against two known Russian server messages, one for an invalid serial number and one for
        // reaching the maximum number of active workplaces, to pick a specific cause. Any other
        // text becomes Unknown, and a missing fault string becomes "UNKNOWN".
        if (response.body?.data?.result?.contains("ERR") == true) {
            val errorMessage = response.body?.data?.faultString ?: "UNKNOWN"

            return if (errorMessage
                    .contains("Неверный серийный номер")
            ) {
                LicenseSystemResult.Error(
                    exception = LicenseSystemException.ActivationError(
                        message = errorMessage,
                        originalException = LicenseSystemException.InvalidSerialNumber(errorMessage),
                    )
                )
            } else if (errorMessage
                    .contains("Достигнут максимум доступных активных рабочих мест по данной лицензии")
            ) {
                LicenseSystemResult.Error(
                    exception = LicenseSystemException.ActivationError(
                        message = errorMessage,
                        originalException = LicenseSystemException.NumberOfLicenseUsersExceeded(
                            errorMessage
                        ),
                    )
                )
            } else {
                LicenseSystemResult.Error(
                    exception = LicenseSystemException.ActivationError(
                        message = errorMessage,
                        originalException = LicenseSystemException.Unknown(errorMessage),
                    )
                )
            }
        }

        // Проверка файла лицензии и продукта
        val licenseFile = response.body?.data?.license
        // The returned license text must pass ProtectionSystemHelper validation; a missing or
        // rejected file gives InvalidData and nothing is stored.
        return if (licenseFile?.isLicenceFileValid() == true) {
            // A license whose bundle does not start with productName is still saved with its
            // serial number through the invalid-product-name update, but the caller gets an
            // InvalidProductName error.
            if (!licenseFile.toLicenseData().isProductNameValid()) {
                storage.updateLicenseDataAfterActivationWithInvalidProductName(
                    licenseFile = licenseFile,
                    serialNumber = serialNumber,
                )

                val message = "LICENSE WITH INVALID PRODUCT NAME ACTIVATED"
                Log.d(LOG_TAG, message)
                return LicenseSystemResult.Error(
                    exception = LicenseSystemException.ActivationError(
                        message = message,
                        originalException = LicenseSystemException.InvalidProductName(message),
                    )
                )
            }

            val licenseData = licenseFile.toLicenseData()
            // An expired license is likewise stored through the expired-license update and
            // reported as LicenseExpired; an exception from date parsing in isLicenseExpired
            // propagates out of activateLicense.
            if (licenseData?.isLicenseExpired() == true) {
                storage.updateLicenseDataAfterActivationWithExpiredLicense(
                    licenseFile = licenseFile,
                    serialNumber = serialNumber,
                )

                val message = "EXPIRED LICENSE ACTIVATED"
                Log.d(LOG_TAG, message)
                return LicenseSystemResult.Error(
                    exception = LicenseSystemException.ActivationError(
                        message = message,
                        originalException = LicenseSystemException.LicenseExpired(message),
                    )
                )
            }

            // Only a validated license for this product that has not expired reaches the plain
            // activation update.
            storage.updateLicenseDataAfterActivation(licenseFile, serialNumber)

            Log.d(LOG_TAG, "LICENSE ACTIVATED")
            LicenseSystemResult.Success()
        } else {
            val message = "INVALID LICENSE FILE"
            LicenseSystemResult.Error(
                exception = LicenseSystemException.ActivationError(
                    message = message,
                    originalException = LicenseSystemException.InvalidData(message),
                )
            )
        }
    }

    // Деактивация лицензии
    suspend fun deactivateLicense():
            LicenseSystemResult<Boolean, LicenseSystemException.DeactivationError> {
        // The serial number comes from storage rather than a parameter, so it is the one saved by
        // the last activation.
        val response = try {
            api.deactivate(
                DeactivationRequestEnvelope(
                    body = DeactivationRequestBody(
                        data = DeactivationRequestData(
                            serialNumberSearch = storage.getLicenseSerialNumber(),
                            addCode = deviceIdManager.getDeviceId(),
                            productId = "IndorMobileActivation $productName"
                        )
                    )
                )
            ).checkResponse()
        } catch (e: Exception) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.DeactivationError(
                    originalException = e
                )
            )
        }


        if (response == null) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.DeactivationError(
                    originalException = ApiException.ResponseNull
                )
            )
        }

        // ERR results map straight to Unknown with the server's fault text; deactivation does no
        // message matching.
        if (response.body?.data?.result?.contains("ERR") == true) {
            val errorMessage = response.body?.data?.faultString ?: "UNKNOWN"
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.DeactivationError(
                    message = errorMessage,
                    originalException = LicenseSystemException.Unknown(errorMessage),
                )
            )
        }

        // Keeps the server's operation id for confirmLicenseDeactivation; stored license data is
        // not updated until that confirmation succeeds.
        licenseDeactivationOperationId = response.body?.data?.operationId
        Log.d(LOG_TAG, "LICENSE DEACTIVATION STARTED")
        return LicenseSystemResult.Success()
    }

    suspend fun confirmLicenseDeactivation():
            LicenseSystemResult<Boolean, LicenseSystemException.DeactivationConfirmError> {
        // Sends the saved operation id with a code derived from the stored license file.
        val response = try {
            api.confirmDeactivation(
                DeactivationConfirmRequestEnvelope(
                    body = DeactivationConfirmRequestBody(
                        data = DeactivationConfirmRequestData(
                            operationId = licenseDeactivationOperationId,
                            deactivationCode = getDeactivationCode(),
                        )
                    )
                )
            ).checkResponse()
        } catch (e: Exception) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.DeactivationConfirmError(
                    originalException = e
                )
            )
        }

        if (response == null) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.DeactivationConfirmError(
                    originalException = ApiException.ResponseNull
                )
            )
        }

        // Here the result is compared for equality with ERR, not searched for it, so any other
        // value, including null, applies the deactivation update to storage and returns
        // Success(true).
        if (response.body?.data?.result != "ERR") {
            storage.updateLicenseDataAfterDeactivation()
            Log.d(LOG_TAG, "LICENSE DEACTIVATED")
            return LicenseSystemResult.Success(true)
        }

        val errorMessage = response.body?.data?.faultString ?: "UNKNOWN"
        return LicenseSystemResult.Error(
            exception = LicenseSystemException.DeactivationConfirmError(
                message = errorMessage,
                originalException = LicenseSystemException.Unknown(errorMessage)
            )
        )
    }

    /**
     * Sends the full product id together with the bare product name and the app version.
     */
    private suspend fun checkLicenseWithCheckRequest():
            LicenseSystemResult<Boolean, LicenseSystemException.CheckError> {
        val response = try {
            api.checkLicense(
                CheckLicenseRequestEnvelope(
                    body = CheckLicenseRequestBody(
                        data = CheckLicenseRequestData(
                            serialNumberSearch = storage.getLicenseSerialNumber(),
                            addCode = deviceIdManager.getDeviceId(),
                            productId = "IndorMobileActivation $productName",
                            product = productName,
                            version = buildNumber
                        )
                    )
                )
            ).checkResponse()
        } catch (e: Exception) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = e
                )
            )
        }

        if (response == null) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = ApiException.ResponseNull
                )
            )
        }

        // Success here requires a result containing TRUE; anything else, including a missing
        // result, records a failed check in storage and returns an error carrying the fault text.
        if (response.body?.data?.result?.contains("TRUE") != true) {
            storage.updateLicenseDataAfterFailedCheck()
            val errorMessage = response.body?.data?.faultString ?: "UNKNOWN"
            Log.d(
                LOG_TAG,
                "LICENSE CHECKED WITH CHECK REQUEST. Обнаружена ошибка: $errorMessage"
            )
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = LicenseSystemException.Unknown(errorMessage),
                    message = errorMessage,
                )
            )
        }

        Log.d(LOG_TAG, "LICENSE CHECKED WITH CHECK REQUEST. Успех.")
        return LicenseSystemResult.Success()
    }

    /**
     * Probes whether this device's activation is still registered by sending a deactivation
     * request for the locally parsed serial number. An ERR result is taken to mean the license is
     * not active on the server, and the operation id in the response is not kept.
     */
    private suspend fun checkLicenseWithDeactivationRequest(licenseData: LicenseData):
            LicenseSystemResult<Boolean, LicenseSystemException.CheckError> {
        val response = try {
            api.deactivate(
                DeactivationRequestEnvelope(
                    body = DeactivationRequestBody(
                        data = DeactivationRequestData(
                            serialNumberSearch = licenseData.serialNumber,
                            addCode = deviceIdManager.getDeviceId(),
                            productId = "IndorMobileActivation $productName"
                        )
                    )
                )
            ).checkResponse()
        } catch (e: Exception) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = e
                )
            )
        }

        if (response == null) {
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = ApiException.ResponseNull
                )
            )
        }

        if (response.body?.data?.result?.contains("ERR") == true) {
            storage.updateLicenseDataAfterFailedCheck()
            val errorMessage = response.body?.data?.faultString ?: "UNKNOWN"
            Log.d(
                LOG_TAG,
                "LICENSE CHECKED WITH DEACTIVATION REQUEST. Лицензия не активирована, " +
                        "обнаружена ошибка: $errorMessage"
            )
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = LicenseSystemException.Unknown(errorMessage),
                    message = errorMessage,
                )
            )
        }

        // Once the server accepts the license, the local status is chosen in this order: wrong
        // product, then expired, then activated. The first two still return Success because the
        // check itself completed, so the outcome is visible only through licenseAccessState.
        if (!licenseData.isProductNameValid()) {
            storage.updateLicenseStatus(LicensePreferences.LicenseStatus.INVALID_PRODUCT_NAME)
            Log.d(
                LOG_TAG,
                "Лицензия не распространяется на данное приложение"
            )
            return LicenseSystemResult.Success()
        }

        // isLicenseExpired throws when its date field is missing or not in the expected format,
        // and here that is reported as a check error without changing the stored status.
        try {
            if (licenseData.isLicenseExpired()) {
                storage.updateLicenseStatus(LicensePreferences.LicenseStatus.EXPIRED)
                Log.d(LOG_TAG, "Вышел срок действия лицензии")
                return LicenseSystemResult.Success()
            }
        } catch (e: Exception) {
            val errorMessage = "LICENSE CHECK FAILED: Ошибка при сравнении дат"
            Log.d(LOG_TAG, errorMessage)
            return LicenseSystemResult.Error(
                exception = LicenseSystemException.CheckError(
                    originalException = e,
                    message = errorMessage
                )
            )
        }

        storage.updateLicenseStatus(LicensePreferences.LicenseStatus.ACTIVATED)

        Log.d(
            LOG_TAG,
            "LICENSE CHECKED WITH DEACTIVATION REQUEST. Активация лицензии подтверждена"
        )
        return LicenseSystemResult.Success()
    }

    private fun LicenseData.isLicenseExpired(): Boolean {
        // Uses validTo when it has text and otherwise falls back to updateTo, in year.month.day
        // form separated by dots; a null or malformed value makes parsing throw.
        val ldt = LocalDate.parse(
            validTo.takeIf { !it.isNullOrBlank() } ?: updateTo,
            DateTimeFormatter.ofPattern("yyyy.MM.dd")
        )

        // The comparison is strictly after, so the license is valid through its whole end date and
        // expired from the next day, judged by the device clock in the default time zone.
        return LocalDate.now().compareTo(ldt) > 0
    }

    private fun String.isLicenceFileValid(): Boolean {
        return ProtectionSystemHelper.isLicenseFileValid(this)
    }

    private fun LicenseData?.isProductNameValid(): Boolean {
        // A null license or bundle never matches. The test is a prefix test, so a bundle that
        // starts with the product name and continues with more text still passes.
        return this?.bundle?.startsWith(productName) == true
    }

    private suspend fun getDeactivationCode(): String {
        val licenseFile = storage.getLicenseFile()
        // With no stored license file the deactivation code is an empty string; otherwise the
        // helper's result is converted with toString.
        return if (licenseFile.isNullOrBlank()) {
            ""
        } else {
            ProtectionSystemHelper.getDeactivationCode(licenseFile).toString()
        }
    }

    private fun String?.toLicenseData(): LicenseData? {
        // Null and blank text give null, so the flows report no license.
        if (isNullOrBlank()) return null

        // Each field comes from a line of the form Key=value. The lookbehind anchors just after
        // the key, and the dot stops at the line break, so text with lines SN=123 and Server=main
        // gives serialNumber 123 and server main. An absent key leaves its field null, and only
        // the first match is used.
        return LicenseData(
            serialNumber = Regex("(?<=SN=).*").find(this)?.value,
            hardwareId = Regex("(?<=Key=).*").find(this)?.value,
            user = Regex("(?<=User=).*").find(this)?.value,
            company = Regex("(?<=Company=).*").find(this)?.value,
            server = Regex("(?<=Server=).*").find(this)?.value,
            bundle = Regex("(?<=Bundle=).*").find(this)?.value,
            licenseType = Regex("(?<=LicenseType=).*").find(this)?.value,
            lastUpdateDate = Regex("(?<=LastUpdateDate=).*").find(this)?.value,
            updateTo = Regex("(?<=UpdateTo=).*").find(this)?.value,
            validTo = Regex("(?<=ValidTo=).*").find(this)?.value,
            documentNumber = Regex("(?<=Document=).*").find(this)?.value,
        )
    }

    // Проверка подключения к интернету
    private fun checkInternetConnection() {
        TODO(
            "Добавить этот метод перед запросами к серверу, " +
                    "и возвращать ошибку, если нет интернета"
        )
    }

    // Запуск проверки срока действия лицензии
    private fun startLicenseChecker() {
        TODO("Придумать, как по-умному без интернета проверять, не закончился ли срок действия лицензии")
    }
}
