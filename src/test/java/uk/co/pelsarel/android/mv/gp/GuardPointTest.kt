/*
 * Runs GuardPoint against GuardPointStub, which each test starts on a free port with user guard
 * and password secret, and checks both the answers and the events the stub has logged. setUp
 * builds fresh in-memory cardholder and event databases and a GuardPoint aimed at the stub, so no
 * cache carries over between tests. Most GuardPoint calls answer through callbacks: await turns
 * one into a blocking return value, and waitFor polls for results the tests don't wait on
 * directly, such as event log entries. tearDown waits for gp.mutex, then stops the stub and closes
 * the databases, in that order.
 */
package uk.co.pelsarel.android.mv.gp

import androidx.room.Room
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.pelsarel.android.mv.stub.GuardPointStub

/**
 * GuardPoint and its client GuardPointWeb against the server stand-in, in-process on a free port,
 * with in-memory Room caches.
 */
@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class GuardPointTest {
    /**
     * A var because the cache test stops this stub and starts a new one on the same port.
     */
    private var stub = GuardPointStub("guard", "secret")
    private lateinit var cardholderDatabase: CardholderDatabase
    private lateinit var eventDatabase: EventDatabase
    private lateinit var gp: GuardPoint

    @Before
    fun setUp() {
        // Port 0 lets the stub pick a free port, which stub.port() reads back for the client's
        // address.
        stub.start(0)
        val context = RuntimeEnvironment.getApplication()
        // Robolectric runs tests on the main looper thread, where Room otherwise refuses queries.
        cardholderDatabase = Room.inMemoryDatabaseBuilder(context, CardholderDatabase::class.java).allowMainThreadQueries().build()
        eventDatabase = Room.inMemoryDatabaseBuilder(context, EventDatabase::class.java).allowMainThreadQueries().build()
        gp = guardPoint("secret")
    }

    @After
    fun tearDown() {
        waitFor { !gp.mutex.isLocked } // the last event log write has finished with the database
        stub.stop()
        cardholderDatabase.close()
        eventDatabase.close()
    }

    /**
     * Takes the password so a test can build a second client, sharing the same databases, that
     * logs in with a wrong one.
     */
    private fun guardPoint(password: String) = GuardPoint(RuntimeEnvironment.getApplication(), "http://127.0.0.1:${stub.port()}", "guard", password,
        cardholderDatabase, eventDatabase, sslSocketFactory = SSLSocketFactory.getDefault() as SSLSocketFactory)

    /** Starts a call and waits for the value its callback answers. */
    private fun <T> await(call: suspend ((T) -> Unit) -> Unit): T = runBlocking {
        // runBlocking lets the call be a suspend function. Only the first value completes the
        // future; later callbacks are ignored.
        val result = CompletableFuture<T>()
        call { result.complete(it) }
        // If no callback fires within 20 s, get throws a TimeoutException and the test fails.
        result.get(20, TimeUnit.SECONDS)
    }

    private fun waitFor(condition: () -> Boolean) {
        // 100 tries 100 ms apart, about 10 s. The return leaves waitFor itself, because repeat is
        // inline.
        repeat(100) { if (condition()) return; Thread.sleep(100) }
        fail("not met within 10 s")
    }

    /**
     * An event with no data field gives the string "null" here.
     */
    private fun loggedData() = stub.events().map { it["data"].toString() }

    @Test
    fun loginFetchesAreasAndSitesAndWrongPasswordFails() {
        // Success and failure callbacks both resolve the await to a String: "ok", or the failure
        // message.
        assertEquals("ok", await<String> { done -> gp.login({ done("ok") }, done) })
        assertEquals(listOf("no change", "Reception", "Car Park", "Warehouse Floor"), await<List<AreaEntry>> { gp.getAreaList(it) }.map { it.name })
        assertEquals(SiteEntry("All sites", "0"), await<List<SiteEntry>> { gp.getSiteList(it) }[0])
        // With ignoreNotLocated off, the refreshed list also holds "Not located" (id 10), which
        // the first list lacked.
        gp.ignoreNotLocated = false
        assertEquals("ok", await<String> { done -> gp.updateAreaList({ done("ok") }, done) })
        assertTrue(AreaEntry("Not located", "10") in await<List<AreaEntry>> { gp.getAreaList(it) })

        // A fresh client with the wrong password, against the same stub, gets the message through
        // its failure callback.
        val failure = await<String> { done -> guardPoint("wrong").login({ done("ok") }, done) }
        assertEquals("GP Server Login Failure: wrong username or password", failure)
    }

    @Test
    fun areaListAskedBeforeAnyLoginHoldsTheServersAreas() {
        // No login comes first here, yet the area list still holds the server's areas.
        assertEquals(listOf("no change", "Reception", "Car Park", "Warehouse Floor"), await<List<AreaEntry>> { gp.getAreaList(it) }.map { it.name })
    }

    @Test
    fun lookupsFoundOnlineThenFromCacheWhenServerStopsAndEventsArriveLater() {
        // The first callback receives a cached cardholder, the second the result, and the third an
        // error, which is forwarded as the result; so the answer is either a Cardholder or a
        // message String.
        val alice = await<Any> { gp.lookupByCardCode("11111111", {}, it, { _, e -> it(e) }) } as Cardholder
        assertEquals("Alice Archer", "${alice.firstName} ${alice.lastName}")
        assertNotNull(alice.photo)
        val carol = await<Any> { gp.lookupByCardholderUID("102", {}, it, { _, e -> it(e) }) } as Cardholder
        assertEquals("33333333", carol.cardCode)
        assertTrue((await<Any> { gp.lookupByCardCode("999", {}, it, { _, e -> it(e) }) } as String).startsWith("No Cardholder"))
        assertTrue((await<Any> { gp.lookupByCardholderUID("999", {}, it, { _, e -> it(e) }) } as String).startsWith("No Cardholder"))
        // Only the two successful lookups log "Found Online"; the unknown card 999 and UID 999 log
        // nothing of that kind.
        waitFor { loggedData().count { it.endsWith("- Found Online") } == 2 }
        runBlocking {
            gp.addCardholderToCache(alice)
            // Adding Alice twice still leaves 2 cached cardholders, so a duplicate adds no row.
            gp.addCardholderToCache(alice)
            gp.addCardholderToCache(carol)
            assertEquals(2, gp.countCachedCardholders())
        }

        // Saved so the replacement stub listens where gp still points.
        val port = stub.port()
        stub.stop()
        var cached: Cardholder? = null
        // With the server down, the first callback receives the cached Alice and the result is the
        // connection failure message.
        val failure = await<Any> { gp.lookupByCardCode("11111111", { cached = it }, it, { _, e -> it(e) }) } as String
        assertTrue(failure, failure.startsWith("failed to connect"))
        assertEquals(alice, cached)
        assertTrue((await<Any> { gp.lookupByCardholderUID("102", { cached = it }, it, { _, e -> it(e) }) } as String).startsWith("failed to connect"))
        assertEquals(carol, cached)
        // Each of the two failed lookups left one event in the cache.
        assertEquals(2, runBlocking { gp.countCachedEvents() })

        waitFor { !gp.mutex.isLocked } // the last lookup's own log send has given up
        // The new stub starts with an empty event log, so every event it records below came from
        // the cache.
        stub = GuardPointStub("guard", "secret").apply { start(port) }
        // Syncing empties the cache and delivers both events as Verification, marked "Found
        // Offline".
        await<Unit> { done -> gp.trySyncEvents { done(Unit) } }
        assertEquals(0, runBlocking { gp.countCachedEvents() })
        assertEquals(listOf("Verification", "Verification"), stub.events().map { it["type"] })
        assertTrue(loggedData()[0].endsWith("] Alice Archer - Found Offline"))
        assertTrue(loggedData()[1].endsWith("] Carol Clark - Found Offline"))
    }

    @Test
    fun areaUpdateMovesCardholder() {
        val alice = await<Any> { gp.lookupByCardCode("11111111", {}, it, { _, e -> it(e) }) } as Cardholder
        val carPark = AreaEntry("Car Park", "12")
        var area = ""
        // Callbacks in order: the new area's name, the last-pass time, and failure.
        val lastPass = await<String> { done -> gp.updateCardHolderArea(alice, carPark, { area = it }, done, { done("failed") }) }
        assertEquals("Car Park", area)
        // The last pass is an ISO offset date-time no older than a minute.
        assertTrue(Instant.from(DateTimeFormatter.ISO_OFFSET_DATE_TIME.parse(lastPass)) > Instant.now().minusSeconds(60))
        assertEquals(listOf("Alice", "Carol"), (await<Any> { gp.getCardholders(0, 10, carPark, it, it) } as List<Cardholder>).map { it.firstName })
        waitFor { loggedData().any { it.endsWith("] Alice Archer - insideArea(Car Park)") } }

        // Unknown area id 99 reaches the failure callback.
        assertEquals("failed", await<String> { done -> gp.updateCardHolderArea(alice, AreaEntry("Roof", "99"), done, done, { done("failed") }) })
    }

    @Test
    fun relayFires() {
        val relays = await<Any> { gp.getRelayList(it, it) } as List<Relay>
        assertEquals(listOf("Main Door", "Car Park Barrier"), relays.map { it.name })
        assertEquals("ok", await<String> { done -> gp.activateRelay(relays[0].uid, 5, { done("ok") }, done) })
        // Two log lines are expected: the relay message, and the fired-relay line carrying Main
        // Door's UID 300.
        waitFor { "Relay Main Door fired for 5 s" in loggedData() && loggedData().any { it.endsWith("] MobileGuard Fired Relay - UID:(300)") } }

        // A server error is reported as its status code and message.
        assertEquals("Server error 400: unknown relay 999", await<String> { done -> gp.activateRelay("999", 5, { done("ok") }, done) })
    }

    @Test
    fun cardholderSyncFillsCache() {
        var total = -1
        // The second callback receives the number of cardholders synced: 4 into the empty cache,
        // then 0 on the repeat.
        await<Unit> { done -> gp.trySyncCardholders(60000, { total = it }, {}, { done(Unit) }) }
        assertEquals(4, total)
        assertEquals(4, runBlocking { gp.countCachedCardholders() })
        // every record is fresh now, so a second sync has nothing to update
        await<Unit> { done -> gp.trySyncCardholders(60000, { total = it }, {}, { done(Unit) }) }
        assertEquals(0, total)
    }

    @Test
    fun areaListsSearchControllersAndSimulatedAccess() {
        val reception = AreaEntry("Reception", "11")
        assertEquals("1", await<String> { gp.getAreaCount(reception, 0, it) })
        assertNotNull((await<Any> { gp.getCardholders(0, 10, reception, it, it) } as List<Cardholder>)[0].photo)
        // The no-photo listing returns the same cardholder with a null photo.
        assertNull((await<Any> { gp.getCardholdersNoPhoto(0, 10, reception, 0, it, it) } as List<Cardholder>)[0].photo)
        // Paging: start 1 and count 2 over "no change" yield Bob and Carol.
        assertEquals(listOf("Bob", "Carol"), (await<Any> { gp.getCardholders(1, 2, AreaEntry("no change", "0"), it, it) } as List<Cardholder>).map { it.firstName })
        // Only Dan matches both search terms.
        assertEquals(listOf("Dan"), (await<Any> { gp.lookupBySearchTerms(listOf("dar", "visitor"), {}, it, it) } as List<Cardholder>).map { it.firstName })

        val controllers = await<Any> { gp.getControllersList(it, it) } as List<Controller>
        assertEquals("ok", await<String> { done -> gp.simulateAccessEvent(controllers[0].uid, 1, "22220000", { done("ok") }, done) })
        assertEquals("1", await<String> { gp.getAreaCount(AreaEntry("Not located", "10"), 3600, it) })
        // Card code 0 belongs to no cardholder, so the failure callback answers.
        assertTrue(await<String> { done -> gp.simulateAccessEvent(controllers[0].uid, 1, "0", { done("ok") }, done) }.startsWith("No Cardholder"))
    }
}
