/*
 * Fetches cardholderCount UIDs through point.getAllUIDs and hands the returned list to onSuccess.
 */
package uk.co.pelsarel.android.mv.gp

suspend inline fun getCardholderUIDsOnlySuccess(
        cardholderCount:Int,
        crossinline onSuccess:(List<Cardholder>) -> Unit,
        point: GuardPoint
) =  run{
    point.getAllUIDs(point, cardholderCount){
        onSuccess(it)
    }
}
