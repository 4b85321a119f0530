/*
 * Hosts the main menu and the block-selection list in one container, swapping between two
 * fragments and recording which one is visible in a static flag that back navigation reads. The
 * intent extra "LEVELS" opens the block list directly. On each creation it loads a banner ad and
 * an interstitial ad that is shown as soon as it finishes loading. The block list builds one row
 * per whole block of levels from LevelParser's size and ProgressStorage data, and tapping a row
 * starts GameActivity with that block's index.
 */
package com.quameria.OneWord.ver2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.quameria.OneWord.ver2.R;
import com.quameria.OneWord.ver2.util.Const;
import com.quameria.OneWord.ver2.util.FontsOverride;
import com.quameria.OneWord.ver2.util.LevelParser;
import com.quameria.OneWord.ver2.util.ProgressStorage;

public class MenuActivity extends ActionBarActivity {
    /**
     * Static, so the activity and both fragments share it; it is true while the block list is the
     * visible fragment, and each place that swaps fragments updates it.
     */
    static boolean levels = false;
    private AdView adView;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FontsOverride.setDefaultFont(this, "MONOSPACE", "segoeuib.ttf");
        setContentView(R.layout.activity_menu);
        // Fragments are added only on a fresh start, because after recreation the fragment manager
        // restores the previous fragment itself and adding another would stack a second one.
        if (savedInstanceState == null) {
            if (getIntent().getBooleanExtra("LEVELS", false)) {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, new LevelChooseFragment())
                        .commit();
                levels = true;
            } else {
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.container, new MenuFragment())
                        .commit();
            }
        }
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener shows the interstitial the moment it loads, so it appears whenever loading
        // completes, with no other trigger.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        interstitial.loadAd(adRequest);
        adView = (AdView) findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public void onBackPressed() {
        // When the block list is showing, back returns to the menu fragment instead of leaving the
        // activity.
        if (levels) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new MenuFragment())
                    .commit();
            levels = false;
        } else {
            super.onBackPressed();
        }
    }

    public static class MenuFragment extends Fragment {
        private TextView play;
        private TextView other;

        public MenuFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
            play = (TextView) rootView.findViewById(R.id.playText);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, new LevelChooseFragment())
                            .commit();
                    levels = true;
                }
            });
            other = (TextView) rootView.findViewById(R.id.otherText);
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return rootView;
        }
    }

    public static class LevelChooseFragment extends Fragment {
        private View backButton;
        private LinearLayout levelContainer;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_level_select, container, false);
            backButton = rootView.findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFragmentManager().beginTransaction()
                            .replace(R.id.container, new MenuFragment())
                            .commit();
                    levels = false;
                }
            });
            levelContainer = (LinearLayout) rootView.findViewById(R.id.levelContainer);
            // One row is built per whole block, because integer division drops a trailing partial
            // block; for example, a size of 40 with blocks of 15 gives 2 rows, covering levels
            // 0–29.
            for (int i = 0; i < LevelParser.getSize() / Const.LEVEL_BLOCK_SIZE; i++) {
                LinearLayout l = (LinearLayout) View.inflate(getActivity(), R.layout.level_button_layout, null);
                TextView levelText = (TextView) l.findViewById(R.id.levelText);
                TextView levelProgress = (TextView) l.findViewById(R.id.progressText);
                // Rows alternate between two background and text colour schemes by index parity.
                if (i % 2 == 0) {
                    l.setBackgroundColor(getResources().getColor(R.color.plashka1));
                    levelText.setTextColor(Color.WHITE);
                    levelProgress.setTextColor(Color.WHITE);
                } else {
                    l.setBackgroundColor(getResources().getColor(R.color.plashka2));
                    levelText.setTextColor(getResources().getColor(R.color.blue_dirty));
                    levelProgress.setTextColor(getResources().getColor(R.color.blue_dirty));
                }
                // The label shows a 1-based block number, while the index i used for storage and
                // the intent stays 0-based.
                levelText.setText(String.format(getResources().getString(R.string.block_d), i + 1));

                ProgressBar p = (ProgressBar) l.findViewById(R.id.progressBar);
                // For example, 7 completed levels fill the bar to 7 of 15, and the format string
                // receives 7 and 15.
                int pr = ProgressStorage.getProgress(i);
                p.setMax(Const.LEVEL_BLOCK_SIZE);
                p.setProgress(pr);
                levelProgress.setText(String.format(getResources().getString(R.string.level_progress), pr, Const.LEVEL_BLOCK_SIZE));
                // Both branches attach the same kind of listener; a completed block differs only
                // in its text colour. The progress was read above, before LevelChoose's
                // constructor can reset the block, so a completed block still shows its full count
                // this time.
                if (ProgressStorage.isBlockComplete(i)) {
                    levelText.setTextColor(getResources().getColor(R.color.blue_dirty));
                    levelProgress.setTextColor(getResources().getColor(R.color.blue_dirty));
                    l.setOnClickListener(new LevelChoose(i));
                } else {
                    l.setOnClickListener(new LevelChoose(i));
                }
                levelContainer.addView(l);
            }
            return rootView;
        }

        private class LevelChoose implements View.OnClickListener {
            private int block;

            /**
             * Building the listener for a block already marked complete clears every level flag in
             * that block. This happens when the list is built, not when the row is tapped, and the
             * block's own completion flag stays set.
             */
            public LevelChoose(int block) {
                this.block = block;
                if (ProgressStorage.isBlockComplete(block)) {
                    ProgressStorage.resetBlock(block);
                }
            }

            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if a GameActivity is already in the back stack, the activities
                // above it are finished; the block index travels under Const.EXTRA_BLOCK.
                Intent i = new Intent(getActivity(), GameActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra(Const.EXTRA_BLOCK, block);
                startActivity(i);
            }
        }
    }

}
