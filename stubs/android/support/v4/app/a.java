/*
 * Stand-in for the support library's permission-result callback, under the name that a shrunk
 * build gives it and that HT_LMvdActivity calls.
 */
package android.support.v4.app;

public class a {

	public interface a_2 {
		void a(String[] permissions, int[] grantResults);
	}
}
