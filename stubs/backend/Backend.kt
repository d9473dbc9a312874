// Stand-in for the curator backend, the maker's server, which can't be had here: a small HTTPS
// server (the JDK's HttpsServer) over the data set in stubs/backend/data.json. It serves the
// endpoints of the app's Retrofit interfaces (network/curator/api, data/rest), answers the password
// grant for the one user of the data set (400 otherwise) and the refresh grant, wants a live bearer
// token on every other call (401 otherwise), and keeps what is uploaded (files, defects,
// inspections, locations, entities) so that later GETs return it. Every answer has a body. The
// certificate for localhost is target/backend.p12, which the build makes. Start: see README.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.time.Instant
import java.util.UUID
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

private const val API = "/app/rest/api"
private const val TOKEN = "/app/rest/v2/oauth/token"
private const val FILES = "/app/rest/v2/files"
private const val ENTITIES = "/app/rest/v2/entities/"

/**
 * Listens on 127.0.0.1:[port] (0 picks a free port) until [stop]. Access tokens live
 * [tokenSeconds]. Requests are handled one at a time on the server's own thread.
 */
class Backend(
    dataFile: File = File("stubs/backend/data.json"),
    port: Int = 443,
    private val tokenSeconds: Long = 3600,
    keyStore: File = File("target/backend.p12"),
) {
    private val data = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val user = data.getAsJsonObject("user")
    private val paths = data.getAsJsonObject("paths")
    private val files = data.getAsJsonObject("files").entrySet()
        .associate { (id, name) -> id to File(dataFile.parentFile, name.asString).readBytes() }.toMutableMap()
    private val accessTokens = mutableMapOf<String, Long>()
    private val refreshTokens = mutableSetOf<String>()
    private val server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    val port: Int get() = server.address.port

    init {
        val password = "backend".toCharArray()
        val keys = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, password) } }
        val keyManagers = KeyManagerFactory.getInstance("SunX509").apply { init(keys, password) }.keyManagers
        // SunJSSE by name: a test JVM may have put another provider first.
        server.httpsConfigurator =
            HttpsConfigurator(SSLContext.getInstance("TLS", "SunJSSE").apply { init(keyManagers, null, null) })
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        try {
            val (code, answer) = try {
                answer(exchange)
            } catch (e: Exception) {
                500 to error(e.toString())
            }
            val bytes = answer as? ByteArray ?: Gson().toJson(answer as JsonElement).toByteArray()
            val type = if (answer is ByteArray) "application/octet-stream" else "application/json; charset=utf-8"
            exchange.responseHeaders.add("Content-Type", type)
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    private fun answer(exchange: HttpExchange): Pair<Int, Any> {
        val path = exchange.requestURI.path
        val body = exchange.requestBody.readBytes()
        if (path == TOKEN) return token(form(String(body)))
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        if ((bearer?.let { accessTokens[it] } ?: 0) < Instant.now().toEpochMilli()) return 401 to error("invalid_token")
        val found = when (exchange.requestMethod) {
            "GET" -> get(path)
            "PUT" -> put(path, JsonParser.parseString(String(body)).asJsonArray)
            "POST" -> post(path, form(exchange.requestURI.rawQuery ?: "")["name"], body)
            "DELETE" -> paths.getAsJsonArray(path.substringBeforeLast('/'))
                ?.takeIf { rows -> rows.removeAll { path.substringAfterLast('/') in keys(it.asJsonObject) } }
                ?.let { JsonObject() }
            else -> null
        }
        return found?.let { 200 to it } ?: (404 to error("not_found"))
    }

    /** The password grant for the user of the data set, or the refresh grant for a refresh token given out. */
    private fun token(form: Map<String, String>): Pair<Int, Any> {
        val granted = when (form["grant_type"]) {
            "password" -> form["username"] == user["login"].asString && form["password"] == user["password"].asString
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
            else -> false
        }
        if (!granted) return 400 to error("invalid_grant")
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = Instant.now().toEpochMilli() + tokenSeconds * 1000
        refreshTokens += refresh
        return 200 to JsonObject().apply {
            addProperty("access_token", access)
            addProperty("token_type", "bearer")
            addProperty("refresh_token", refresh)
            addProperty("expires_in", tokenSeconds)
            addProperty("scope", "rest-api")
        }
    }

    private fun get(path: String): Any? {
        val id = path.substringAfterLast('/')
        return when {
            path == "/app/rest/v2/userInfo" -> user.deepCopy().apply { remove("password") }
            path.startsWith("$FILES/") -> files[id]
            path == "$API/defects/open" -> filter(rows("$API/defects")) { defect ->
                defect.getAsJsonArray("history").lastOrNull()?.asJsonObject?.get("defectPresence")?.asString != "ELIMINATED"
            }
            path == "$API/defects/from-directives" -> filter(rows("$API/defects")) { !it["directiveId"].isNull() }
            path == "$API/directives/organization" -> filter(rows("$API/directives")) { directive ->
                val organization = employee()?.get("organizationId")
                directive["performer"] == organization || organization in directive.getAsJsonArray("customers")
            }
            // {objects}/{id}/geometry, from the list {objects}/geometry
            path.endsWith("/geometry") -> path.removeSuffix("/geometry").let { objectPath ->
                rows(objectPath.substringBeforeLast('/') + "/geometry")
                    .firstOrNull { objectPath.substringAfterLast('/') in keys(it.asJsonObject) }
            }
            paths.has(path) -> paths[path]
            // an entity by id
            else -> paths[path.substringBeforeLast('/')]?.takeIf { it.isJsonArray }?.asJsonArray
                ?.firstOrNull { id in keys(it.asJsonObject) }
        }
    }

    /**
     * Stores each row in place of those that share a key with it (a planned inspection's row, once
     * started, by its plannedId); an inspection started here gets its id.
     */
    private fun put(path: String, uploaded: JsonArray): JsonArray {
        val rows = rows(path)
        uploaded.map { it.asJsonObject }.forEach { row ->
            if (path.endsWith("/inspections") && row["startedId"].isNull() && row["beginDate"]?.isNull() == false) {
                row.addProperty("startedId", UUID.randomUUID().toString())
            }
            row.addProperty("updateTs", Instant.now().toString())
            val rowKeys = keys(row)
            rows.removeAll { stored -> keys(stored.asJsonObject).any { it in rowKeys } }
            rows.add(row)
        }
        return uploaded
    }

    private fun post(path: String, name: String?, body: ByteArray): JsonElement? = when {
        path == FILES -> UUID.randomUUID().toString().let { id ->
            files[id] = body
            JsonObject().apply {
                addProperty("id", id)
                addProperty("name", name)
                addProperty("size", body.size)
            }
        }

        path == "$API/locations" -> JsonObject().also { rows(path).add(JsonParser.parseString(String(body))) }
        path.startsWith(ENTITIES) -> JsonParser.parseString(String(body)).asJsonObject.let { row ->
            if (row["id"].isNull()) row.addProperty("id", UUID.randomUUID().toString())
            put(path, JsonArray().apply { add(row) })
            JsonObject().apply { add("id", row["id"]) }
        }

        else -> null
    }

    private fun rows(path: String): JsonArray = paths.getAsJsonArray(path) ?: JsonArray().also { paths.add(path, it) }

    private fun keys(row: JsonObject) =
        listOf("id", "plannedId", "startedId").mapNotNull { row[it]?.takeUnless { it.isJsonNull }?.asString }

    private fun employee() = rows("$API/employees").map { it.asJsonObject }
        .firstOrNull { it.getAsJsonObject("login")["id"] == user["id"] }

    private fun filter(rows: JsonArray, keep: (JsonObject) -> Boolean) =
        JsonArray().apply { rows.map { it.asJsonObject }.filter(keep).forEach { add(it) } }

    private fun JsonElement?.isNull() = this == null || isJsonNull

    private fun error(text: String) = JsonObject().apply { addProperty("error", text) }

    private fun form(text: String) = text.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
}

/** Starts the stand-in; system properties backend.port (443) and backend.tokenSeconds (3600). */
fun main() {
    val backend = Backend(
        port = System.getProperty("backend.port")?.toInt() ?: 443,
        tokenSeconds = System.getProperty("backend.tokenSeconds")?.toLong() ?: 3600,
    )
    println("Backend stand-in on https://localhost:${backend.port}")
}
