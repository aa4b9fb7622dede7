// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): where a title view lies in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
