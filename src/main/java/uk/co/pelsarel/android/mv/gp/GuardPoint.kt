/*
 * Wraps a GuardPointWeb connection with a local cardholder database and a local event database,
 * offering callback-style calls for login, relays, areas, sites, controllers, cardholder pages,
 * area moves and lookups. Most reads first go through checkCache, which logs the connection in
 * again once more than 45 minutes have passed since the last refresh, then runs the request
 * whether or not that login worked. Lookups answer from the local database first and then always
 * ask the server as well. Log events are inserted locally under a mutex and then pushed to the
 * server from the DAO's first entry; an event stays cached if its send fails. Suspend helpers are
 * bridged into callbacks with runBlocking, which blocks the thread delivering each callback until
 * that work returns.
 */
package uk.co.pelsarel.android.mv.gp

import android.content.Context
import android.util.Log
import java.util.Date
import javax.net.ssl.SSLSocketFactory
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlin.jvm.internal.Ref
import uk.co.pelsarel.android.mv.R

/**
 * Callers set the selected site, the selected area and the logging flags directly, and each
 * request reads them at the moment it is made; for example, selectedSite goes into area counts,
 * cardholder pages and lookups.
 */
@Suppress("UNUSED_PARAMETER")
class GuardPoint(context:Context, private var serverAddress:String, private var username:String, private var password:String, private var cardholderDatabase:CardholderDatabase, private var eventDatabase:EventDatabase, var ignoreNotLocated: Boolean = true, var sslSocketFactory: SSLSocketFactory) {
    @PublishedApi internal val logTAG = "MG-GP"
    /**
     * noChangeStr and allSiteStr must stay declared above gpConnection and selectedSite, because
     * Kotlin runs property initializers in declaration order and both of those read them.
     */
    var noChangeStr:String = context.getString(R.string.no_change)
    var allSiteStr:String = context.getString(R.string.all_sites)
    /**
     * ignoreNotLocated reaches the connection only when a connection is built and when
     * updateAreaList copies it in.
     */
    private var gpConnection:GuardPointWeb = GuardPointWeb(serverAddress,username,password,noChangeStr,allSiteStr,ignoreNotLocated, sslSocketFactory)

    /**
     * Builds a fresh connection from the current fields. Whatever the old object held, including
     * what getAreas and getSites returned, goes with it, while cacheLastUpdateTS is left
     * unchanged.
     */
    fun resetConnection(){
        gpConnection = GuardPointWeb(serverAddress,username,password,noChangeStr,allSiteStr,ignoreNotLocated,sslSocketFactory)
    }

    /**
     * Starting at 0 means the first checkCache call always logs in.
     */
    private var cacheLastUpdateTS: Long = 0
    /**
     * The check is strictly greater-than, so after a refresh at minute 1000 the next one happens
     * at minute 1046, not 1045.
     */
    private var cacheLifeTime:Int = 45

    var autoSyncOn = false
    var selectedSite:SiteEntry = SiteEntry(allSiteStr, "0")
    /**
     * Integer division truncates; for example, 125,000 ms gives minute 2.
     */
    private val currentTimeMinutes:Long
        get(){
            return System.currentTimeMillis()/60000
        }

    private val requireUpdateCache:Boolean
        get(){
            return currentTimeMinutes - cacheLastUpdateTS > cacheLifeTime
    }

    var selectedArea: AreaEntry = AreaEntry(noChangeStr, "0")

    /**
     * In this class the flag is cleared only when the UID list request fails. Anything that
     * finishes a successful sync must clear it, or later trySyncCardholders calls do nothing.
     */
    var cardholderDatabaseSyncInProgress =false


    /**
     * The fields are set before resetConnection because the new connection is built from them.
     */
    fun updateConnectionSettings(serverAddress:String, username:String, password:String, sslSocketFactory: SSLSocketFactory){
        this.serverAddress = serverAddress
        this.username = username
        this.password = password
        this.sslSocketFactory = sslSocketFactory
        resetConnection()
    }

    /**
     * onSuccess runs first. If autoSyncOn is set, loginAutoSync then runs to completion on the
     * callback's thread before that callback returns.
     */
    fun login(onSuccess: () -> Unit, onFailure: (details:String)-> Unit){
        gpConnection.login(
            {
                onSuccess()
                if(autoSyncOn) {
                    runBlocking {
                        loginAutoSync(this@GuardPoint)
                    }
                }
            },
            onFailure)
    }
    fun simulateAccessEvent(controllers_uid:String, reader_num: Int, card_code:String, onSuccess:()->Unit, onFailure:(String)->Unit){
        gpConnection.simulateAccessEvent(controllers_uid, reader_num, card_code, onSuccess, onFailure)
    }

    var logRelayActivations:Boolean = true
    var logFailures:Boolean = false
    /**
     * The log call is made, and blocked on, before the relay request is sent, so a slow log write
     * delays the relay.
     */
    fun activateRelay(relay_uid:String, period:Int, onSuccess:()->Unit, onFailure:(String)->Unit, onLogComplete:()->Unit={}){
        if(logRelayActivations){
            activateRelayLog(this, "MobileGuard Fired Relay - UID:($relay_uid)", onLogComplete)
        }
        gpConnection.activateRelay(relay_uid, period, onSuccess, onFailure)
    }
    private fun activateRelayLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            // The fully qualified name calls the package-level activateRelayLog, not this private
            // method, so there is no recursion.
            uk.co.pelsarel.android.mv.gp.activateRelayLog(point, log, function)
        }
    }

    fun updateAreaList(onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        // The flag is copied into the connection first, so a change made after construction
        // applies to this refresh.
        gpConnection.ignoreNotLocated = ignoreNotLocated
        gpConnection.updateAreaList(onSuccess, onFailure)
    }
    fun updateSiteList(onSuccess: () -> Unit, onFailure: (details: String) -> Unit) {
        gpConnection.updateSiteList(onSuccess, onFailure)
    }

    /**
     * The refresh uses gpConnection.login rather than this.login, so auto-sync never runs here.
     * onComplete runs on every path, including a failed login. Only a success moves
     * cacheLastUpdateTS, so the next call after a failure tries again.
     */
    private fun checkCache(onComplete:()->Unit){
        if(requireUpdateCache) {
            Log.v(logTAG, "Cache Update - required")
            gpConnection.login(
                {
                    Log.v(logTAG, "Updating Cache - Success")
                    cacheLastUpdateTS = currentTimeMinutes
                    onComplete()
                },
                {
                    Log.e(logTAG, "Updating Cache - Failed")
                    onComplete()
                }
            )
        }
        else{
            onComplete()
        }
    }

    /**
     * Relays and controllers skip checkCache and go straight to the connection.
     */
    fun getRelayList(onSuccess: (relays:List<Relay>) -> Unit, onFailure: (details: String) -> Unit){
        gpConnection.getRelays(onSuccess, onFailure)
    }

    fun getControllersList(onSuccess: (controllers:List<Controller>) -> Unit, onFailure: (details: String) -> Unit){
        gpConnection.getControllers(onSuccess, onFailure)
    }

    /**
     * Matched by exact, case-sensitive name.
     */
    private var notLocatedAreaStr = "Not located"

    /**
     * With ignoreNotLocated set, every area except the one named notLocatedAreaStr is rebuilt as a
     * new AreaEntry from its name and uid. Otherwise the connection's list is handed back as it
     * is.
     */
    fun getAreaList(onComplete:(areas:List<AreaEntry>)->Unit){
        if (ignoreNotLocated) {
            checkCache {
                val areas = mutableListOf<AreaEntry>()
                for (area in gpConnection.getAreas()) {
                    if (area.name != notLocatedAreaStr) {
                        areas.add(AreaEntry(area.name, area.uid))
                    }
                }
                onComplete(areas)
            }
        }
        else{
            checkCache {
                onComplete(gpConnection.getAreas())
            }
        }
    }

    fun getSiteList(onComplete:(sites:List<SiteEntry>)->Unit){
        checkCache {
            onComplete(gpConnection.getSites())
        }
    }

    /**
     * The count is scoped to selectedSite as it stands when checkCache completes.
     */
    fun getAreaCount(area: AreaEntry, lastPassDateOffset:Int, onComplete:(count:String)->Unit){
        checkCache {
            gpConnection.areaCount(area, selectedSite, lastPassDateOffset, onComplete)
        }
    }

    /**
     * On success, the area log (if logAreaUpdate) is written before onAreaUpdate. On failure, the
     * failure log (if logFailures) is written before onFailure. onLastPassUpdate passes through
     * unlogged.
     */
    fun updateCardHolderArea(cardholder: Cardholder, insideArea: AreaEntry, onAreaUpdate:(areaName:String) -> Unit, onLastPassUpdate:(lastPass:String) -> Unit,
                             onFailure:()->Unit, onLogComplete:()->Unit={}){
        checkCache {
            gpConnection.updateCardHolderArea(cardholder, insideArea, {
                if(logAreaUpdate){
                    updateCardHolderAreaLog(this, "${cardholder.firstName} ${cardholder.lastName} - insideArea(${insideArea.name})", onLogComplete)
                }
                onAreaUpdate(it)
            }, {
                onLastPassUpdate(it)
                },
                {
                    if(logFailures){
                        updateCardHolderAreaFailedLog(this,"MobileGuard Area Update - Failed:(${cardholder.firstName} ${cardholder.lastName}) -> (${insideArea.name})", onLogComplete)
                    }
                    onFailure()
                })
        }
    }

    private fun updateCardHolderAreaLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            // This resolves to the two-argument updateCardHolderAreaLog called on point, not to
            // this three-argument method.
            point.updateCardHolderAreaLog(log, function)
        }
    }

    private fun updateCardHolderAreaFailedLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            // The failure entry goes through updateCardHolderAreaLogSecond, separate from the
            // success log.
            point.updateCardHolderAreaLogSecond(log, function)
        }
    }

    var logAreaUpdate = true
    var logLookup = true

    /**
     * Uses the connection's current area list without checkCache. One request is sent per area
     * named areaName: none if nothing matches, so neither callback fires, and several if names
     * repeat.
     */
    fun getCardHolders(offset: Int, count: Int, areaName:String,  lastPassDateOffset:Int, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit) {
        for(area in gpConnection.getAreas()){
            if(area.name == areaName){
                gpConnection.getCardholders(offset,count, area, selectedSite, true, lastPassDateOffset, onSuccess, onFailure)
            }
        }
    }

    /**
     * Identical to getCardholders except that false, not true, is passed as the fifth argument.
     */
    fun getCardholdersNoPhoto(offset: Int, count: Int, area:AreaEntry, lastPassDateOffset:Int, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit){
        gpConnection.getCardholders(offset, count, area, selectedSite, false, lastPassDateOffset, onSuccess, onFailure)
    }

    fun getCardholders(offset: Int, count: Int, area:AreaEntry, lastPassDateOffset:Int, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit){
        gpConnection.getCardholders(offset, count, area, selectedSite, true, lastPassDateOffset, onSuccess, onFailure)
    }

    /**
     * Passes 0 as lastPassDateOffset.
     */
    fun getCardholders(offset: Int, count: Int, area:AreaEntry, onSuccess: (cardholders: List<Cardholder>) -> Unit, onFailure: (details: String) -> Unit){
        gpConnection.getCardholders(offset, count, area, selectedSite, true, 0, onSuccess, onFailure)
    }

    /**
     * 1000*60*60*24*2 = 172,800,000 ms, which is two days. The Int product stays below
     * Int.MAX_VALUE before it widens to Long.
     */
    var cardholderRecordCacheTimeLimit: Long = 1000*60*60*24*2
    /**
     * logEvent holds this lock until trySyncEvents reports completion, which serializes event
     * logging. Mutex is not reentrant, so logEvent must not be called from inside that completion
     * chain.
     */
    var mutex = Mutex()

    /**
     * The flag is set before the list is built. syncCardholders then blocks the list callback's
     * thread while it works through the cardholders.
     */
    suspend fun trySyncCardholders(cacheTimeLimit:Long, onUpdateListBuilt: (total: Int)->Unit, onCardHolderCached: ()->Unit, onComplete:()->Unit){
        if(!cardholderDatabaseSyncInProgress) {
            cardholderDatabaseSyncInProgress=true
            getCardholderUIDUpdateList( cacheTimeLimit) {
                Log.d(logTAG, "cacheTimeLimit:$cacheTimeLimit")
                Log.d(logTAG, "Cardholder update count:${it.size}")
                onUpdateListBuilt(it.size)
                runBlocking {
                    syncCardholders(it, onCardHolderCached, onComplete)
                }
            }
        }
    }

    internal suspend fun getAndCacheCardholder(point:GuardPoint, cardholder_uid:String): Boolean {
        // The Ref boxes are mutable flags shared with the callbacks and cacheCardholder. The
        // failure callback clears both. On success the loop below ends only once cacheCardholder,
        // which gets both boxes, clears the in-progress flag.
        val getCardholderInProgress = Ref.BooleanRef().apply { element = true }
        val success = Ref.BooleanRef()
        point.gpConnection.getCardholder(cardholder_uid, {
            Log.d(logTAG, "Cardholder:${it.lastName} will be added to cache.")
            runBlocking {
                point.cacheCardholder(it, getCardholderInProgress, success)
            }
        }, {
            Log.d(logTAG, "Failed to complete cardholder sync")
            getCardholderInProgress.element = false
            success.element = false
        })
        // wait until one of the callbacks above has finished
        while(getCardholderInProgress.element) delay(100)
        return success.element
    }

    private suspend fun getCardholderUIDUpdateList(
        cacheTimeLimit: Long,
        onComplete: (cardholders: List<Cardholder>) -> Unit
    ) {
        val dao = cardholderDatabase.cardholderDao()
        // Cardholders are checked one at a time, and a copy of whatever
        // addCardholderIfUpdateNeeded put into list is passed on. On failure, onComplete never
        // runs; only the sync flag is cleared.
        getCardholderUIDsOnly({
            Log.d(logTAG, "Cardholder UID list size:${it.size}")
            val list = arrayListOf<Cardholder>()
            for(cardholder in it){
                runBlocking{
                    addCardholderIfUpdateNeeded(dao, cardholder, cacheTimeLimit, list)
                }
            }
            onComplete(list.toMutableList())
        },{
            Log.e(logTAG, it)
            cardholderDatabaseSyncInProgress = false
        })
    }

    /**
     * Pages of 50 are requested 50 ms apart, and a page failure sets shutdown, which stops further
     * pages. For 120 cardholders the offsets are 0, 50 and 100. With a count of 0 or less, nothing
     * is requested, the wait is skipped and the list comes back empty.
     */
    @PublishedApi internal suspend fun getAllUIDs(point: GuardPoint, numberCardholders:Int, onComplete: (cardholders: List<Cardholder>) -> Unit){
        Log.d(point.logTAG, "Total Cardholders: $numberCardholders")
        val pageSize = 50
        var shutdown = false
        var offset = 0
        var uidList = mutableListOf<Cardholder>()
        while(offset < numberCardholders && !shutdown){
            point.gpConnection.getCardholderUIDs(offset, pageSize, {
                if(it.size>0){
                    for(cardholder in it){
                        uidList.add(cardholder)
                    }
                }
            }, {
               Log.e(point.logTAG,it)
               shutdown = true
            })
            offset += pageSize
            delay(50)
        }

        // give the outstanding requests up to 2 seconds to deliver the rest of the list
        var waitLeftMillis = 2000
        // This waits at most 10 polls of 200 ms and also stops once a page has failed.
        while(uidList.size < numberCardholders && !shutdown && waitLeftMillis>0){
            waitLeftMillis -= 200
            delay(200)
            Log.d(point.logTAG,"Data size: ${uidList.size}")
        }
        // The failure is reported only when the full 2 s ran out. An earlier page failure leaves
        // waitLeftMillis above 0 and passes the partial list through without this log.
        if(waitLeftMillis <= 0 ){
            Log.e(point.logTAG, "Failed to get complete UID List")
            if(logFailures){
                val event = Event(logType = "Information", logData = "Failed to download UID list")
                point.logEvent(event, {})
            }
        }

        // The list passed on can be shorter than numberCardholders after a failure or a timeout.
        onComplete(uidList.toMutableList())
    }

    private fun getCardholderUIDsOnly(onSuccess: (cardholders: List<Cardholder>) -> Unit,
                                      onFailure:(details:String)->Unit){
        // The count arrives as text. Here onFailure is reached only when that text does not parse
        // as an Int, for example "1,200".
        gpConnection.cardholderCount ( {
            val numberCardholders=try{
                it.toInt()
            }
            catch(exception:NumberFormatException){
                onFailure("Failed to get cardholder count")
                // This returns from the cardholderCount lambda only, so no UID pages are
                // requested.
                return@cardholderCount
            }
            runBlocking{
                getCardholderUIDsOnlySuccess(numberCardholders, onSuccess, this@GuardPoint)
            }
        })
    }

    /**
     * onComplete runs after the unlock.
     */
    @PublishedApi internal suspend fun logEvent(event: Event, onComplete: () -> Unit){
        mutex.lock()
        addEventToCache(event)
        trySyncEvents { mutex.unlock(); onComplete() }
    }

    /**
     * Only a confirmed send deletes the event and moves on to syncNextEvents. A failed send leaves
     * it cached for a later try. Every path must reach onComplete, because logEvent's unlock
     * depends on it.
     */
    suspend fun trySyncEvents(onComplete: () -> Unit) {
        val dao = eventDatabase.eventDao()
        val event = dao.getFirst()
        if(event!=null) {
            // Date treats timeStamp as milliseconds since the epoch.
            val date = Date(event.timeStamp)
            val logData = event.logData
            val entry = "[$date] $logData"
            Log.v(logTAG, "Sending Event: - $entry")
            gpConnection.sendToEventLog(event.logType, entry, {
                runBlocking {
                    dao.delete(event)
                }
                runBlocking {
                    syncNextEvents( onComplete )
                }
            },{
                Log.d(logTAG, "Failed to send event to GP")
                onComplete()
            })
        }
        else{
            Log.d(logTAG, "No Events in Cache")
            onComplete()
        }
    }

    private suspend fun addEventToCache(event: Event) {
        val dao = eventDatabase.eventDao()
        dao.insertWithTimeStamp(event)
        Log.d(logTAG,"Event added")
    }

    suspend fun countCachedEvents(): Int {
        val dao = eventDatabase.eventDao()
        return dao.getCount()
    }

    suspend fun deleteAllEvents() {
        val dao = eventDatabase.eventDao()
        dao.deleteAll()
    }

    suspend fun addCardholderToCache(cardholder: Cardholder) {
        val dao = cardholderDatabase.cardholderDao()
        dao.insert(cardholder)
    }

    suspend fun countCachedCardholders(): Int{
        val dao = cardholderDatabase.cardholderDao()
        return dao.getCount()
    }
    suspend fun countOlderThanCardholders(timeStamp:Long): Int{
        val dao = cardholderDatabase.cardholderDao()
        return dao.getOlderThanCount(timeStamp)
    }
    suspend fun deleteAll(){
        val dao = cardholderDatabase.cardholderDao()
        dao.deleteAll()
    }

    /**
     * A cache hit calls onSuccessCache, and the server is still queried for selectedSite, so one
     * lookup can fire both success callbacks. A cache miss with logFailures set logs before the
     * remote request. onLogComplete goes to every log call made, so it can run twice.
     */
    suspend fun lookupByCardholderUID(cardholderUID:String, onSuccessCache: (cardholder: Cardholder) -> Unit, onSuccessRemote:(cardholder: Cardholder)->Unit, onFailure:(cardholderUID:String, details:String)->Unit, onLogComplete: () -> Unit = {}){
        val dao = cardholderDatabase.cardholderDao()
        val cardholder: Cardholder? = dao.findByUID(cardholderUID)
        var found = false
        if(cardholder != null) {
            found = true
            onSuccessCache(cardholder)
        }
        else{
            Log.d(logTAG, "cardholder not found in db")
            if(logFailures){
                val event = Event(logType = "Information", logData = "UID($cardholderUID) - not found in Cache")
                logEvent(event, onLogComplete)
            }
        }

        checkCache{
            gpConnection.lookupByUID(cardholderUID, selectedSite, {
                if(logLookup){
                    lookupByCardholderUIDFoundOnlineLog(this, "${it.firstName} ${it.lastName} - Found Online", onLogComplete)
                }
                onSuccessRemote(it)
            },
                { details ->
                    if(logFailures){
                        lookupByCardholderUIDFailedLog(this,"MobileGuard UID Online Lookup - Failed:($details) )", onLogComplete)
                    }
                    // A cache hit is logged as found offline only when the online lookup fails,
                    // and this happens before onFailure.
                    if (found && logLookup && cardholder != null) {
                        lookupByCardholderUIDFoundOfflineLog(this, "${cardholder.firstName} ${cardholder.lastName} - Found Offline", onLogComplete)
                    }
                    onFailure(cardholderUID, details)
                })
        }
    }

    private fun lookupByCardholderUIDFoundOnlineLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            lookupByCardholderUIDVerificationLog(point, log, function)
        }
    }
    private fun lookupByCardholderUIDFailedLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            lookupByCardholderUIDInformationLog(point, log, function)
        }
    }
    private fun lookupByCardholderUIDFoundOfflineLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            point.verificationLog(log, function)
        }
    }

    /**
     * This follows the same flow as lookupByCardholderUID, keyed by card code instead of UID.
     */
    suspend fun lookupByCardCode(cardCode:String, onSuccessCache: (cardholder: Cardholder) -> Unit, onSuccessRemote:(cardholder: Cardholder)->Unit, onFailure:(cardCode:String, errorMessage:String)->Unit, onLogComplete: () -> Unit = {}){
        val dao = cardholderDatabase.cardholderDao()
        val cardholder: Cardholder? = dao.findByCardCode(cardCode)
        var found = false
        if(cardholder != null) {
            found = true
            onSuccessCache(cardholder)
        }
        else{
            Log.d(logTAG, "cardholder not found in db")
            if(logFailures){
                val event = Event(logType = "Information", logData = "Cardcode($cardCode) not found in Cache")
                logEvent(event, onLogComplete)
            }

        }

        checkCache{
            gpConnection.lookupByCardCode(cardCode, selectedSite, {
                if(logLookup){
                    lookupByCardCodeFoundOnlineLog(this,"${it.firstName} ${it.lastName}  - Found Online", onLogComplete)
                }
                onSuccessRemote(it)
            },
                { details ->
                    if(logFailures){
                        lookupByCardCodeFailedLog(this, "MobileGuard CardCode Online Lookup - Failed:($details) )", onLogComplete)
                    }
                    if (found && logLookup && cardholder != null) {
                        lookupByCardCodeFoundOfflineLog(this,"${cardholder.firstName} ${cardholder.lastName} - Found Offline", onLogComplete)
                    }

                    onFailure(cardCode, details)
                })
        }
    }

    private fun lookupByCardCodeFoundOnlineLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            lookupByCardCodeVerificationLog(point, log, function)
        }
    }
    private fun lookupByCardCodeFailedLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            lookupByCardCodeInformationLog(point, log, function)
        }
    }
    private fun lookupByCardCodeFoundOfflineLog(point:GuardPoint, log:String, function: () -> Unit){
        runBlocking {
            lookupByCardCodeSecondVerificationLog(point, log, function)
        }
    }

    /**
     * Only the first five terms are used, both locally and remotely; with seven terms, the last
     * two are dropped. Each term becomes a prefix pattern with a trailing %. distinct() drops a
     * cardholder matched by several terms, going by Cardholder.equals. onSuccessCache always runs,
     * even with an empty list, before the server search starts.
     */
    suspend fun lookupBySearchTerms(searchTerms:List<String>, onSuccessCache: (cardholders: List<Cardholder>) -> Unit, onSuccessRemote:(cardholders: List<Cardholder>) -> Unit, onFailure:(errorMessage:String)->Unit){
        var searchTerms = searchTerms
        if(searchTerms.size>5){
            searchTerms=searchTerms.subList(0,5)
        }
        val cachedCardholders = mutableListOf<Cardholder>()
        val dao = cardholderDatabase.cardholderDao()
        for(term in searchTerms){
            val prefixPattern = "$term%"
            val cardholders = dao.findBySearchTerm(prefixPattern)
            cachedCardholders.addAll(cardholders)
        }
        onSuccessCache(cachedCardholders.distinct())
        checkCache {
            gpConnection.searchCardholders(searchTerms, selectedSite, onSuccessRemote, onFailure)
        }
    }
}
