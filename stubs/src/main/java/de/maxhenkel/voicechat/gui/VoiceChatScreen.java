// Stand-in for the voice chat mod's main screen: its 195×76 panel (its own buttons are not rebuilt).
package de.maxhenkel.voicechat.gui;

import net.minecraft.class_2561;

public class VoiceChatScreen extends VoiceChatScreenBase {
    public VoiceChatScreen() {
        super(class_2561.method_43470("Voice Chat"), 195, 76);
    }
}
