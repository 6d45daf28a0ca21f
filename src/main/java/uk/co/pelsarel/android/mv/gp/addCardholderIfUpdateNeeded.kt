package uk.co.pelsarel.android.mv.gp

suspend inline fun addCardholderIfUpdateNeeded(
        cardholderDao:CardholderDao,
        ch: Cardholder,
        cacheTimeLimit: Long,
        cardholderUpdateList:ArrayList<Cardholder>
) = run{
    // The elvis fires only when findByUID returns null; let never yields null here.
    cardholderDao.findByUID(ch.uid)?.let{
            // Stamp 1000, limit 500, now 1600: 1500 < 1600, so stale.
            if (it.timeStamp + cacheTimeLimit < System.currentTimeMillis()){
                cardholderUpdateList.add(ch) //too old - replace with new ch info
            }
        } ?: cardholderUpdateList.add(ch) //no match found for uid, add to cardholders
}
