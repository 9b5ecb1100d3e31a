import com.dh.DhGame;
import com.selnenex.unity.DHUnityHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Unity game's part, as its C# scripts would do it: start the game's activity, init the SDK, ask the channel
 * id, log in (the player taps through the SDK's screens), printing every result the SDK sends back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void play() throws Exception {
        DhGame game = new DhGame(true);
        System.out.println("launch X2UnityActivity (GS server :18080, union server :18081)");
        game.launch();
        System.out.println("DHUnityHelper.init");
        game.init();
        System.out.println("DHUnityHelper.requireChannelId");
        DHUnityHelper.requireChannelId(game.callback);
        System.out.println("DHUnityHelper.login (player signs in as player@example.com)");
        game.login("player@example.com");
    }
}
