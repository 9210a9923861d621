package com.solsavo.scm_milpitas.utilities;

import android.view.View;

public class Interfaces {

    /**
     * method to set getView and position from custom adapter to listview
     */
    public interface GetViewAndPosition {
         void getValues(View view, int position);
    }

    //method to detect the swapping in recyclerview
    public interface SetItemSwapped {
        void onDrop();

        /**
         * Receives the index an item moved from and the index it moved to.
         */
        void positionChanged(int position, int toPosition);
    }
}
