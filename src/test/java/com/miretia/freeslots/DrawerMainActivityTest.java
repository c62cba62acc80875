package com.miretia.freeslots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.miretia.freeslots.fragments.LobbyScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerMainActivityTest extends AppTest {

    @Test
    public void opensOnLobbyWithFilledPanels() throws Exception {
        final DrawerMainActivity activity = Robolectric.setupActivity(DrawerMainActivity.class);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.fl_content) instanceof LobbyScreen);
        assertEquals(6, ((ListView) activity.findViewById(R.id.lv_channel_List)).getCount());
        waitFor(() -> activity.findViewById(R.id.txttopslot) != null
                && ((TextView) activity.findViewById(R.id.txttopslot)).getText().length() > 0);
        assertEquals("Top slot: Lucky Sevens", ((TextView) activity.findViewById(R.id.txttopslot)).getText().toString());
    }
}
