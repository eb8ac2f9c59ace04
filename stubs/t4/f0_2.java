/* Stand-in for the ad SDK's internal loader builder, under the name the app calls it by. */
package t4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbes;

public class f0_2 {

    /** Takes the native ad options; the stand-in loads the same ad whatever they are. */
    public void zzo(zzbes options) throws RemoteException {
    }
}
