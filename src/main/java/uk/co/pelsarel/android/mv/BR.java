package uk.co.pelsarel.android.mv;

/**
 * {@code BR} for resources identifier lookup.
 */
public class BR {
	public final static int _all = 0;
}
