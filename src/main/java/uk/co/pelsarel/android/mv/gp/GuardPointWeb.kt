/*
 * Every public method hands request a path with an encoded query, an optional form body, a parse
 * lambda and callbacks, and request runs send and the parse on a daemon thread. send applies the
 * shared SSL factory, both timeouts and the credentials, and throws ServerException for any status
 * of 400 or more. failureText turns any exception into the text onFailure receives. areas and
 * sites change only in login, updateAreaList and updateSiteList, and each keeps its uid "0"
 * placeholder first.
 */
package uk.co.pelsarel.android.mv.gp

import android.util.Base64
import android.util.Log
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.URLEncoder
import java.net.UnknownHostException
import java.time.OffsetDateTime
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Connect timeout in milliseconds for every send.
 */
val timeout = 5000

/**
 * Read timeout in milliseconds for each reply.
 */
val timeoutRead = 7000

/**
 * The app's client of the access-control server: JSON over HTTP(S) under serverAddress/api, with
 * HTTP basic authentication on every request. Requests are form- or query-encoded. Each call
 * returns at once and answers exactly one of its callbacks from a background thread.
 * The area list keeps "Not located" whatever ignoreNotLocated says: GuardPoint, which pushes the
 * flag here, leaves that area out when it reads the list, so a changed flag applies at once.
 */
class GuardPointWeb(private val serverAddress: String, private val username: String, private val password: String,
                    private val noChangeStr: String, private val allSiteStr: String, var ignoreNotLocated: Boolean,
                    private val sslSocketFactory: SSLSocketFactory) {
    private val logTAG = "MG-GPW"
    /**
     * Holds only the uid "0" placeholder until login or updateAreaList succeeds.
     */
    private var areas = listOf(AreaEntry(noChangeStr, "0"))
    private var sites = listOf(SiteEntry(allSiteStr, "0"))

    /**
     * Its message is already the final text, and failureText passes it on unchanged.
     */
    private class ServerException(message: String) : Exception(message)

    fun getAreas(): List<AreaEntry> = areas

    fun getSites(): List<SiteEntry> = sites

    /**
     * Checks the credentials, then refreshes the area and site lists.
     */
    fun login(onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        // The login reply is ignored, and areas then sites are fetched on the same thread. So
        // onSuccess follows both swaps, and a failed sites fetch reaches onFailure with areas
        // already replaced.
        request("POST", "/api/login", "", {
            areas = parseAreas(send("GET", "/api/areas", null))
            sites = parseSites(send("GET", "/api/sites", null))
        }, { onSuccess() }, onFailure)
    }

    fun updateAreaList(onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        // A failed fetch or parse leaves the old list, since the swap happens only in the success
        // callback.
        request("GET", "/api/areas", null, { parseAreas(it) }, { areas = it; onSuccess() }, onFailure)
    }

    fun updateSiteList(onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        request("GET", "/api/sites", null, { parseSites(it) }, { sites = it; onSuccess() }, onFailure)
    }

    /**
     * Answers the count as text, or the failure text, through the one callback.
     */
    fun areaCount(area: AreaEntry, site: SiteEntry, lastPassDateOffset: Int, onComplete: (count: String) -> Unit) {
        // A missing or non-integer count fails in parse, so onComplete gets the failure text
        // instead; a count of 12 arrives as "12".
        request("GET", "/api/areas/count?" + query("area" to area.uid, "site" to site.uid, "lastPassOffset" to "$lastPassDateOffset"), null,
            { JSONObject(it).getInt("count").toString() }, onComplete, onComplete)
    }

    fun getCardholders(offset: Int, count: Int, area: AreaEntry, site: SiteEntry, withPhoto: Boolean, lastPassDateOffset: Int,
                       onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit) {
        // withPhoto travels as "true" or "false", and the reply must be a JSON array.
        request("GET", "/api/areas/cardholders?" + query("area" to area.uid, "site" to site.uid, "offset" to "$offset", "count" to "$count",
            "photo" to "$withPhoto", "lastPassOffset" to "$lastPassDateOffset"), null, ::parseCardholders, onSuccess, onFailure)
    }

    fun getCardholder(cardholderUID: String, onSuccess: (cardholder: Cardholder) -> Unit, onFailure: (details: String) -> Unit) {
        request("GET", "/api/cardholder?" + query("uid" to cardholderUID), null, { parseCardholder(JSONObject(it)) }, onSuccess, onFailure)
    }

    fun lookupByUID(cardholderUID: String, site: SiteEntry, onSuccess: (cardholder: Cardholder) -> Unit, onFailure: (details: String) -> Unit) {
        request("GET", "/api/cardholder?" + query("uid" to cardholderUID, "site" to site.uid), null,
            { parseCardholder(JSONObject(it)) }, onSuccess, onFailure)
    }

    fun lookupByCardCode(cardCode: String, site: SiteEntry, onSuccess: (cardholder: Cardholder) -> Unit, onFailure: (details: String) -> Unit) {
        // A 404 reaches onFailure as "No Cardholder: " plus the server's error text.
        request("GET", "/api/cardholder?" + query("cardCode" to cardCode, "site" to site.uid), null,
            { parseCardholder(JSONObject(it)) }, onSuccess, onFailure)
    }

    fun searchCardholders(searchTerms: List<String>, site: SiteEntry, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit) {
        // ["Ann", "Lee"] is joined and encoded as q=Ann+Lee; an empty list sends an empty q.
        request("GET", "/api/cardholders/search?" + query("q" to searchTerms.joinToString(" "), "site" to site.uid), null,
            ::parseCardholders, onSuccess, onFailure)
    }

    /**
     * Answers the count as text, or the failure text, through the one callback.
     */
    fun cardholderCount(onComplete: (count: String) -> Unit) {
        request("GET", "/api/cardholders/count", null, { JSONObject(it).getInt("count").toString() }, onComplete, onComplete)
    }

    /**
     * Each cardholder of the page carries only its uid.
     */
    fun getCardholderUIDs(offset: Int, count: Int, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit) {
        // The full parser accepts uid-only objects: other strings become empty, times 0, photo
        // null and needEscort false.
        request("GET", "/api/cardholders/uids?" + query("offset" to "$offset", "count" to "$count"), null, ::parseCardholders, onSuccess, onFailure)
    }

    /**
     * Moves the cardholder into insideArea (uid "0" leaves the area as it is) and records the
     * guard's pass. On success onAreaUpdate gets the new area name, then onLastPassUpdate the pass
     * time as ISO-8601 with offset.
     */
    fun updateCardHolderArea(cardholder: Cardholder, insideArea: AreaEntry, onAreaUpdate: (areaName: String) -> Unit,
                             onLastPassUpdate: (lastPass: String) -> Unit, onFailure: () -> Unit) {
        // If either reply field is missing, parse throws and neither update callback runs.
        // onLastPassUpdate runs only if onAreaUpdate returns normally.
        request("POST", "/api/cardholder/area", query("uid" to cardholder.uid, "area" to insideArea.uid), { body -> JSONObject(body).let { it.getString("insideAreaName") to it.getString("mobileLastPass") } }, {
            onAreaUpdate(it.first)
            onLastPassUpdate(it.second)
        }, {
            // Logged here because onFailure takes no text.
            Log.e(logTAG, "Area update failed: $it")
            onFailure()
        })
    }

    fun getRelays(onSuccess: (relays: List<Relay>) -> Unit, onFailure: (details: String) -> Unit) {
        // Only uid is required; a missing number becomes 0 and missing strings become empty.
        request("GET", "/api/relays", null, { body -> objects(body).map {
            Relay(it.optString("digitalOutputStatus"), it.getString("uid"), it.optInt("number"), it.optString("name"),
                it.optString("description"), it.optString("weeklyProgramUID"), it.optString("controllerUID"),
                it.optString("liftReaderUID"), it.optString("constantState"), it.optString("apiKey"))
        } }, onSuccess, onFailure)
    }

    fun getControllers(onSuccess: (controllers: List<Controller>) -> Unit, onFailure: (details: String) -> Unit) {
        // optString turns JSON booleans into "true" or "false" text, and a missing address becomes
        // 0.
        request("GET", "/api/controllers", null, { body -> objects(body).map {
            Controller(it.optString("isActivated"), it.getString("uid"), it.optInt("address"), it.optString("networkUID"),
                it.optString("name"), it.optString("isPooling"), it.optString("status"), it.optString("purpose"),
                it.optString("isConnected"), it.optString("disconnectTime"), it.optString("description"),
                it.optString("script"), it.optString("firmwareVersion"), it.optString("hardwareVersion"), it.optString("apiKey"))
        } }, onSuccess, onFailure)
    }

    fun activateRelay(relayUID: String, period: Int, onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        // The reply body is discarded, so only the status decides which callback runs.
        request("POST", "/api/relays/activate", query("uid" to relayUID, "period" to "$period"), {}, { onSuccess() }, onFailure)
    }

    fun simulateAccessEvent(controllerUID: String, readerNum: Int, cardCode: String, onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        request("POST", "/api/controllers/simulate", query("uid" to controllerUID, "reader" to "$readerNum", "cardCode" to cardCode),
            {}, { onSuccess() }, onFailure)
    }

    fun sendToEventLog(logType: String, logData: String, onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        // Form encoding lets spaces, & and = in logData reach the server intact.
        request("POST", "/api/events", query("type" to logType, "data" to logData), {}, { onSuccess() }, onFailure)
    }

    /**
     * Runs send and parse on a new thread, then answers onSuccess with the parsed value or
     * onFailure with the failure text. A callback that throws does not lead to a second answer.
     */
    private fun <T> request(method: String, path: String, form: String?, parse: (body: String) -> T,
                            onSuccess: (T) -> Unit, onFailure: (details: String) -> Unit) {
        // Each call gets its own thread, so calls overlap and their answers can arrive in any
        // order.
        thread(isDaemon = true) {
            val result = try {
                parse(send(method, path, form))
            } catch (e: Exception) {
                val details = failureText(e)
                Log.e(logTAG, "$method $path - $details")
                onFailure(details)
                // Leaves the thread so onSuccess never follows a failure.
                return@thread
            }
            // This call sits outside the try, so an exception from onSuccess goes to the thread's
            // uncaught-exception handler, not to onFailure.
            onSuccess(result)
        }
    }

    private fun send(method: String, path: String, form: String?): String {
        // Trimming keeps an address ending in "/" from producing "//api" with paths that start
        // with "/".
        val connection = URL(serverAddress.trimEnd('/') + path).openConnection() as HttpURLConnection
        // Only HTTPS connections get the shared socket factory.
        if (connection is HttpsURLConnection) {
            connection.sslSocketFactory = sslSocketFactory
        }
        connection.connectTimeout = timeout
        connection.readTimeout = timeoutRead
        connection.requestMethod = method
        // NO_WRAP keeps the Base64 text free of line breaks, which would corrupt the header.
        connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString("$username:$password".toByteArray(), Base64.NO_WRAP))
        try {
            // Only null skips the body; even the empty string is posted as a form.
            if (form != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.outputStream.use { it.write(form.toByteArray()) }
            }
            val code = connection.responseCode
            // Statuses from 400 up carry their body on errorStream, which may be null; a missing
            // body becomes the empty string.
            val body = (if (code < 400) connection.inputStream else connection.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
            if (code < 400) return body
            // Without a JSON "error" field, a 500 ends as "Server error 500: HTTP 500".
            val error = try { JSONObject(body).getString("error") } catch (e: Exception) { "HTTP $code" }
            // The 404 wording applies to whichever path was requested.
            throw ServerException(when (code) {
                401 -> "GP Server Login Failure: $error"
                404 -> "No Cardholder: $error"
                else -> "Server error $code: $error"
            })
        } finally {
            // Also runs when ServerException or an I/O error leaves the try.
            connection.disconnect()
        }
    }

    /**
     * The texts begin as the card screen matches them.
     */
    private fun failureText(e: Exception): String = when (e) {
        is ServerException -> e.message!!
        is SocketTimeoutException -> "timeout: ${e.message}"
        is ConnectException -> "failed to connect to $serverAddress: ${e.message}"
        is UnknownHostException -> "Unable to resolve host: ${e.message}"
        else -> e.message ?: e.toString()
    }

    /**
     * Each key and value is UTF-8 encoded, and pairs are joined with & in argument order; the
     * result serves as both query string and form body.
     */
    private fun query(vararg params: Pair<String, String>): String =
        params.joinToString("&") { URLEncoder.encode(it.first, "UTF-8") + "=" + URLEncoder.encode(it.second, "UTF-8") }

    /**
     * Any element that is not an object throws and fails the whole request, while [] gives an
     * empty list.
     */
    private fun objects(body: String): List<JSONObject> {
        val array = JSONArray(body)
        return (0 until array.length()).map { array.getJSONObject(it) }
    }

    /**
     * The placeholder comes first even for []; one entry lacking name or uid fails the whole list.
     */
    private fun parseAreas(body: String): List<AreaEntry> = listOf(AreaEntry(noChangeStr, "0")) +
        objects(body).map { AreaEntry(it.getString("name"), it.getString("uid")) }

    private fun parseSites(body: String): List<SiteEntry> = listOf(SiteEntry(allSiteStr, "0")) +
        objects(body).map { SiteEntry(it.getString("name"), it.getString("uid")) }

    private fun parseCardholders(body: String): List<Cardholder> = objects(body).map(::parseCardholder)

    /**
     * Fields the answer leaves out become empty; times are ISO-8601 with offset, or null when
     * there was no pass.
     */
    private fun parseCardholder(o: JSONObject): Cardholder {
        // A null or absent key gives 0, not null. Any other text must carry an offset, or parsing
        // fails the whole request.
        fun time(key: String) = if (o.isNull(key)) 0L else OffsetDateTime.parse(o.getString(key)).toInstant().toEpochMilli()
        // uid is the only required field, and photo stays null when it is null or absent.
        return Cardholder(o.getString("uid"), o.optString("cardCode"), o.optString("cardCode2"), o.optString("cardCode3"),
            o.optString("cardCode4"), o.optString("cardCode5"), if (o.isNull("photo")) null else o.getString("photo"),
            o.optString("firstName"), o.optString("lastName"), o.optString("secGroupName"), o.optString("insideAreaName"),
            o.optString("status"), o.optBoolean("needEscort"), o.optString("email"), o.optString("company"),
            o.optString("number"), o.optString("type"), lastPassTimeStamp = time("lastPass"),
            mobileGuardLastPassTimeStamp = time("mobileLastPass"), ownerSiteUID = o.optString("ownerSiteUID"))
    }
}
