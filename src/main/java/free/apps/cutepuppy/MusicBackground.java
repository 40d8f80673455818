/*
 * Keeps the list of remote MP3 URLs that GlobalVariables.playMusic chooses from at random for
 * background music. Each GlobalVariables instance creates its own MusicBackground, and the list is
 * public and can be changed.
 */
package free.apps.cutepuppy;

import java.util.ArrayList;
import java.util.Arrays;

public class MusicBackground {

    /**
     * 26 entries; track_01 sits at positions 0 and 18, so a uniform pick returns it with chance
     * 2/26. An empty list would make playMusic's nextInt throw.
     */
    public ArrayList<String> Mp3Album= new ArrayList<String>(Arrays.asList(
            "https://media.example/audio/track_01.mp3",
            "https://media.example/audio/track_02.mp3",
            "https://media.example/audio/track_03.mp3",
            "https://media.example/audio/track_04.mp3",
            "https://media.example/audio/track_05.mp3",
            "https://media.example/audio/track_06.mp3",
            "https://media.example/audio/track_07.mp3",
            "https://media.example/audio/track_08.mp3",
            "https://media.example/audio/track_09.mp3",
            "https://media.example/audio/track_10.mp3",
            "https://media.example/audio/track_11.mp3",
            "https://media.example/audio/track_12.mp3",
            "https://media.example/audio/track_13.mp3",
            "https://media.example/audio/track_14.mp3",
            "https://media.example/audio/track_15.mp3",
            "https://media.example/audio/track_16.mp3",
            "https://media.example/audio/track_17.mp3",
            "https://media.example/audio/track_18.mp3",
            "https://media.example/audio/track_01.mp3",
            "https://media.example/audio/track_19.mp3",
            "https://media.example/audio/track_20.mp3",
            "https://media.example/audio/track_21.mp3",
            "https://media.example/audio/track_22.mp3",
            "https://media.example/audio/track_23.mp3",
            "https://media.example/audio/track_24.mp3",
            "https://media.example/audio/track_25.mp3"
    ));
}
