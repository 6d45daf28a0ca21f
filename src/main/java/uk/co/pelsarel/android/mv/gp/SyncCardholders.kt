package uk.co.pelsarel.android.mv.gp

suspend fun GuardPoint.syncCardholders(list: List<Cardholder>, onCardHolderCached: () -> Unit, onComplete: () -> Unit) {

    for (cardholder in list) {
        // Stop syncing at the first cardholder that can't be fetched and cached
        if (!getAndCacheCardholder(this, cardholder.uid)) {
            cardholderDatabaseSyncInProgress = false
            break
        }
        onCardHolderCached()
    }

    // Both a normal loop end and an early break reach here, so onComplete runs either way.
    cardholderDatabaseSyncInProgress = false
    onComplete()
}
