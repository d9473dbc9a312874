/*
 * Carries the token response of an authorization request. The SerializedName annotations let Gson
 * fill the camelCase properties from snake_case JSON keys. A custom toString replaces the
 * data-class default.
 */
package com.selleza.indorcurator.network.curator.model.download.user

import com.google.gson.annotations.SerializedName

data class CuratorAuthResult(
    @SerializedName(value = "access_token") val accessToken: String,
    @SerializedName(value = "token_type") val tokenType: String,
    @SerializedName(value = "refresh_token") val refreshToken: String,
    @SerializedName(value = "expires_in") val expiresIn: Int,
    @SerializedName(value = "scope") val scope: String,
) {
    /**
     * Builds a multi-line listing of all five fields, with both token values written out in full.
     */
    override fun toString(): String {

        val stringBuilder = java.lang.StringBuilder()
        stringBuilder.append("\n")
        stringBuilder.append("            AuthResultData(\n")
        stringBuilder.append("                accessToken : $accessToken,\n")
        stringBuilder.append("                tokenType   : $tokenType,\n")
        stringBuilder.append("                refreshToken: $refreshToken,\n")
        stringBuilder.append("                expiresIn   : $expiresIn,\n")
        stringBuilder.append("                scope       : $scope\n")
        stringBuilder.append("            )\n")
        stringBuilder.append("            ")

        // trimIndent drops the blank first line from the leading "\n" and the blank last line of
        // 12 spaces. It then strips the 12-space common indent, so the text starts at
        // "AuthResultData(" and each field line keeps 4 spaces.
        return stringBuilder.toString().trimIndent()
    }
}
