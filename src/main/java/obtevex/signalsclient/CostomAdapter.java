/*
 * Fills each row of the signal list from parallel string lists, one index per row. The constructor
 * stores the caller's lists themselves, so row i reads index i of whatever those lists hold when
 * the row is bound. getView inflates or reuses a row view, sets direction, price, expiry, note,
 * pair name and two images, and relies on setupImage to turn Base64 text into bitmaps.
 */
package obtevex.signalsclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter over parallel lists, one entry per row. The row count comes from the pairName list
 * passed to super, and every other list is bounds-checked for each position.
 */
public class CostomAdapter extends ArrayAdapter{

    ArrayList<String> buyat;
    ArrayList<String> buyorSell;
    ArrayList<String> expat;
    ArrayList<String> note;
    ArrayList<String> sellAt;
    ArrayList<String> image;
    ArrayList<String> image1;
    ArrayList<String> pairName;
    ArrayList <Boolean> Switch;

    /**
     * These view fields are reassigned on each getView call and hold only the row bound last.
     */
    View listItemView;

    TextView pairText;
    TextView rateText;
    TextView ExpireAt;
    TextView buyOrSell;
    TextView buyat_text;
    TextView noteText;
    ImageView imageView;
    ImageView imageView1;
    LinearLayout layout_linear;


    public CostomAdapter(Context context,ArrayList<String> pairName ,ArrayList<String> buyAt, ArrayList<String> buyOrSell, ArrayList<String> expAt,
               ArrayList<String> note,ArrayList<String>SellAt,ArrayList<String> image,ArrayList<String> image1,ArrayList<Boolean> Switch) {
        // ArrayAdapter sizes the list from pairName, one row per enabled pair.
        super(context,R.layout.list,pairName);

        this.buyat =buyAt;
        this.buyorSell = buyOrSell;
        this.expat = expAt;
        this.note = note;
        this.sellAt = SellAt;
        this.image = image;
        this.image1= image1;
        this.pairName = pairName;
        this.Switch = Switch;
    }

    /**
     * When convertView is reused, any view not written below for this position keeps what an
     * earlier row set on it.
     */
    public View getView( int position,View convertView,  ViewGroup parent) {
         listItemView = convertView;

        // Check if the existing view is being reused, otherwise inflate the view
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(R.layout.list, parent, false);
        }

         layout_linear = listItemView.findViewById(R.id.layout_linear11);

         imageView = listItemView.findViewById(R.id.image_view);
         imageView1 = listItemView.findViewById(R.id.image_view1);

         pairText = listItemView.findViewById(R.id.pair_text);
         rateText = listItemView.findViewById(R.id.rate_text);
         ExpireAt = listItemView.findViewById(R.id.expire_text);
         buyOrSell = listItemView.findViewById(R.id.text_buyorSell);
         buyat_text = listItemView.findViewById(R.id.buyAt_text);
         noteText = listItemView.findViewById(R.id.switch_text);


        // Get the data out of the lists and put it into the views

        if (position<expat.size()){
            ExpireAt.setText(expat.get(position));
        }
        if (position<buyorSell.size()){

           // The match is trimmed and case-sensitive: " Sell" takes this branch and shows the sell
           // price in red with the SellAt label, while "sell" matches neither branch.
           if (buyorSell.get(position).trim().equals("Sell")&& position <sellAt.size()){

                rateText.setText(sellAt.get(position));
                buyOrSell.setBackgroundColor(Color.parseColor("#F44336"));
                buyat_text.setText("SellAt");
                buyOrSell.setText(buyorSell.get(position));
            }
            // Mirrors the sell branch with the buy price, a green background and the BuyAt label;
            // a trimmed value cannot equal both words, so at most one branch runs.
            if (buyorSell.get(position).trim().equals("Buy") && position <buyat.size()){

                rateText.setText(buyat.get(position));
                buyOrSell.setBackgroundColor(Color.parseColor("#76FF03"));
               buyat_text.setText("BuyAt");
                buyOrSell.setText(buyorSell.get(position));

            }

        }
        if (position<note.size()){

            // The prefix has no space, so a note Tight stop displays as Note:Tight stop.
            noteText.setText("Note:"+note.get(position));

        }


        if (position<image.size()){

            imageView.setImageBitmap(setupImage(image.get(position)));
        }
        if (position < image1.size()){
            imageView1.setImageBitmap(setupImage(image1.get(position)));
        }

        if(position < pairName.size()){
            pairText.setText(pairName.get(position));
        }
        // Return the completed view to render on screen
        return listItemView;
    }

    /**
     * Standard Base64 is decoded to bytes and then to a bitmap; decodeByteArray returns null for
     * bytes that are not an image, and Base64.decode throws IllegalArgumentException on malformed
     * text.
     */
    private Bitmap setupImage(String encodedImage){
        byte [] decodedString = Base64.decode(encodedImage,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedString,0,decodedString.length);
    }
}
