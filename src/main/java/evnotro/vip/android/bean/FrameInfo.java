/*
 * Serializable lists of frame strings, grouped into free, vip, animated and gif sets.
 */
package evnotro.vip.android.bean;

import java.io.Serializable;
import java.util.List;

public class FrameInfo implements Serializable {

    public List<String> free;
    public List<String> vip;
    public List<String> animated;
    public List<String> gif;

}
