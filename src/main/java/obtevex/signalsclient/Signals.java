/*
 * Holds one signal's buy price, direction, expiry, note and sell price, all as text. Values are
 * set only through the five-argument constructor and read through getters; there are no setters.
 */
package obtevex.signalsclient;

public class Signals {

    private String mBuyAt;
    private String mBuyOrSell;
    private String mExpAt;
    private String mNote;
    private String mSellAt;


    /**
     * Leaves all five fields null.
     */
    public Signals (){}

    public Signals (String BuyAt, String BuyOrsell, String ExpAt, String Note , String SellAt){
        this.mBuyAt = BuyAt;
        this.mBuyOrSell = BuyOrsell;
        this.mExpAt = ExpAt;
        this.mNote = Note;
        this.mSellAt = SellAt;
    }

    public String getmBuyOrSell() {
        return mBuyOrSell;
    }

    public String getmSellAt() {
        return mSellAt;
    }

    public String getmNote() {
        return mNote;
    }

    public String getmExpAt() {
        return mExpAt;
    }

    public String getmBuyAt() {
        return mBuyAt;
    }
}
