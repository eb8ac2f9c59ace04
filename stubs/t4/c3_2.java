/* Stand-in for the ad SDK's internal wrapper of video options, under the name the app calls it by. */
package t4;

import l4.a0_2;

public class c3_2 {

    public c3_2(a0_2 videoOptions) {
    }
}
