/*
 * Shows the list of active signals stored under the data node of Firebase Realtime Database, and
 * sends users with no signed-in account to the login screen. onCreate configures the ad library
 * and builds nine parallel lists that a single value listener captures. On each change of that
 * node, the listener clears and refills the lists from the enabled children only. After each
 * refill it builds a fresh adapter over those same lists, hides the loading layout, starts a
 * banner ad and wires row clicks to the detail screen. The listener is removed in onDestroy, and
 * the options menu offers sign-out.
 */
package obtevex.signalsclient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bjayki.tjfjpf301519.AdConfig;
import com.bjayki.tjfjpf301519.AdListener;
import com.bjayki.tjfjpf301519.Main;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    AdListener adListener;
    RelativeLayout relativeLayout;



    private Main main;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseUser mFirebaseUser;
    /**
     * Created with the activity instance, so the reference to the data node exists before onCreate
     * registers the listener and is still held when onDestroy removes it.
     */
    final FirebaseDatabase database = FirebaseDatabase.getInstance();
    DatabaseReference databaseReference =database.getReference("data");

    ListView listView;
    /**
     * Kept so onDestroy can detach the same listener that onCreate added.
     */
    ValueEventListener valueEventListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad settings are applied here, before the ad object is constructed further down in this
        // method.
        AdConfig.setAppId(0);
        AdConfig.setApiKey("YOUR_API_KEY");
        AdConfig.setCachingEnabled(true);
        AdConfig.setPlacementId(0);

        setContentView(R.layout.activity_main);



        mFirebaseAuth = FirebaseAuth.getInstance();
        mFirebaseUser = mFirebaseAuth.getCurrentUser();

        relativeLayout = findViewById(R.id.relative_layout);
        // Shown while waiting for the first snapshot; onDataChange hides it once the list is
        // filled.
        relativeLayout.setVisibility(View.VISIBLE);


        // Opening login does not end this method: the rest of onCreate, including the database
        // listener, still runs.
        if (mFirebaseUser == null) {
            loadLogInView();
        }

      // Every callback is empty, so ad events have no effect on this screen.
      adListener = new AdListener() {
            @Override
            public void onError(ErrorType errorType, String s) {

            }

            @Override
            public void onAdLoading() {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdExpanded() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdCached(AdConfig.AdType adType) {

            }
        };

        main = new Main(this,adListener);

       listView = findViewById(R.id.list_item1);
        // These are final locals so the anonymous listeners can capture them. They are the same
        // list objects handed to every adapter and read by the click handler, so index i means the
        // same pair in all nine.
        final ArrayList<String> BuyAt = new ArrayList<String>();
        final ArrayList<String> BuyOrSell = new ArrayList<>();
        final ArrayList<String> ExpAt =new ArrayList<>();
        final ArrayList<String> Note = new ArrayList<>();
        final ArrayList<String> SellAt = new ArrayList<>();
        final ArrayList<String> PairName = new ArrayList<>();
        final ArrayList<String> Image = new ArrayList<>();
        final ArrayList<String> Image1 = new ArrayList<>();
        final ArrayList<Boolean> Switch = new ArrayList<>();


         databaseReference.child("");
           // Firebase calls onDataChange once with the current contents and again after every
           // change under data, on the main thread.
           valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(final DataSnapshot dataSnapshot) {


                   // The lists are cleared first so each snapshot replaces their contents instead
                   // of appending to the previous one.
                   BuyAt.clear();
                   BuyOrSell.clear();
                   ExpAt.clear();
                   Note.clear();
                   SellAt.clear();
                   PairName.clear();
                   Image.clear();
                   Image1.clear();
                   Switch.clear();




                   for (DataSnapshot ds: dataSnapshot.getChildren()){




                       // The Switch value is read as text, so a stored boolean true and the string
                       // TRUE both count as enabled.
                       String switch1 = ds.child("Switch").getValue().toString();

                       // parseBoolean is true only for "true" in any letter case. Other children
                       // add nothing.
                       if(Boolean.parseBoolean(switch1)){

                           // The child key itself is the pair name shown in the row.
                           PairName.add(ds.getKey());

                           Switch.add(Boolean.parseBoolean(switch1));


                       // An absent optional field adds an empty entry, so that index i stays this
                       // pair in every list.
                       Object buyO =   ds.child("BuyAt").getValue();
                        if (buyO !=null){

                            BuyAt.add(buyO.toString());

                        } else { BuyAt.add(""); }

                       Object buyorsellO =   ds.child("BuyOrSell").getValue();
                       if (buyorsellO !=null){

                           BuyOrSell.add(buyorsellO.toString());

                       } else { BuyOrSell.add(""); }

                       Object expatO =   ds.child("ExpAt").getValue();
                       if (expatO !=null){
                           ExpAt.add(expatO.toString());
                       } else { ExpAt.add(""); }
                       Object noteO =   ds.child("Note").getValue();
                       if (noteO !=null){
                           Note.add(noteO.toString());
                       } else { Note.add(""); }
                       Object sellatO =   ds.child("SellAt").getValue();
                       if (sellatO !=null){
                           SellAt.add(sellatO.toString());

                       } else { SellAt.add(""); }
                       Object imageO =   ds.child("Image").getValue();
                       if (imageO !=null){
                           Image.add(imageO.toString());

                       } else { Image.add(""); }
                       Object image1O =   ds.child("Image1").getValue();
                       if (image1O !=null){
                           Image1.add(image1O.toString());

                       } else { Image1.add(""); }
                   
                   
                       // Runs once for each enabled child, each time passing the pair names
                       // gathered so far under the extra key pairname.
                       startService(new Intent(MainActivity.this.getApplicationContext(),Notification.class).putStringArrayListExtra("pairname",PairName));
                       

            }
                   }

                    // A new adapter is built after every refill, so the list shows the latest
                    // snapshot without notifying the previous adapter.
                    CostomAdapter costomAdapter = new CostomAdapter(
                            getApplicationContext(),PairName,BuyAt,BuyOrSell,ExpAt,Note,SellAt,Image,Image1,Switch) ;
                    relativeLayout.setVisibility(View.GONE);
                    // Called from the listener, so a banner request is made after each data
                    // change, not just once.
                    main.start360BannerAd(adListener);
                   listView.setAdapter(costomAdapter);

                   listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                       @Override
                       public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                          // These extra keys must match the ones ViewActivity reads. i is the
                          // clicked row and picks the same entry in every list, because each list
                          // holds one entry per enabled child.
                          Intent intent = new Intent(MainActivity.this,ViewActivity.class);
                          intent.putExtra("pairName",PairName.get(i));
                           intent.putExtra("BuyOrSell",BuyOrSell.get(i));
                           intent.putExtra("BuyAt",BuyAt.get(i));
                           intent.putExtra("SellAt",SellAt.get(i));
                           intent.putExtra("Note",Note.get(i));
                           intent.putExtra("Image",Image.get(i));
                           intent.putExtra("Image1",Image1.get(i));
                           intent.putExtra("ExpAt",ExpAt.get(i));
                           intent.putExtra("Switch",Switch.get(i));
                           startActivity(intent);
                       }
                   });




               }

                @Override
               public void onCancelled(DatabaseError databaseError) {

               }

       });

    }



    @Override
    protected void onDestroy() {
        // Detaching stops onDataChange from running and rebuilding the adapter after the activity
        // is gone.
        databaseReference.removeEventListener(valueEventListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back shows the cached ad if there is one, and closes the activity either way.
        try {
            main.showCachedAd(AdConfig.AdType.video,adListener);
            super.onBackPressed();
        }catch (Exception e){
            super.onBackPressed();
        }
    }

    @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the log-out item is handled; every item, handled or not, is reported as consumed by
        // the true return.
        switch (item.getItemId()){

            case R.id.log_out_menu:
                mFirebaseAuth.signOut();
                loadLogInView();


        }

        return true;
    }

    private void loadLogInView() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Together these flags clear the task's back stack, so pressing back on the login screen
        // does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
