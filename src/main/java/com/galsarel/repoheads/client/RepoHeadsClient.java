/*
 * Client entry point that connects the face features to game and voice chat events. On start it
 * registers a tick hook that drives REPO_DATA_SENDER, a texture cleanup when class_742 entities
 * unload, and a head feature renderer for class_1299.field_6097 entities. Incoming voice packets
 * with no audio carry packed RepoData, which is stored on the sender's list entry. Real audio,
 * local or received, feeds each player's audio level, and local audio also delays data sends.
 */
package com.galsarel.repoheads.client;

import com.galsarel.repoheads.RepoHeads;
import com.galsarel.repoheads.VoicechatEventListener;
import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.galsarel.repoheads.client.dummy.RepoPlayerListEntry;
import com.galsarel.repoheads.client.render.entity.feature.RepoHeadFeatureRenderer;
import com.mojang.blaze3d.pipeline.BlendFunction;
import com.mojang.blaze3d.pipeline.RenderPipeline;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientVoicechatInitializationEvent;
import de.maxhenkel.voicechat.voice.common.PlayerSoundPacket;

import java.util.function.BiFunction;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback;
import net.minecraft.class_10799;
import net.minecraft.class_1299;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3883;
import net.minecraft.class_4668;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_9851;

@Environment(EnvType.CLIENT)
public class RepoHeadsClient implements ClientModInitializer, VoicechatEventListener {
    private static final RepoHeadsClientConfig config = RepoHeadsClientConfig.load();
    public static final RepoDataSender REPO_DATA_SENDER = new RepoDataSender();
    public static final RepoTextures TEXTURES = new RepoTextures();

    /**
     * Pipeline used by ENTITY_TRANSLUCENT_OFFSET: translucent blending, alpha cutout at 0.1, a
     * depth bias of -1 and -10, and no face culling.
     */
    private static final RenderPipeline ENTITY_TRANSLUCENT_OFFSET_PIPELINE = class_10799.method_67887(
            RenderPipeline.builder(class_10799.field_56854).withLocation("pipeline/entity_translucent")
                    .withShaderDefine("ALPHA_CUTOUT", 0.1f)
                    .withSampler("Sampler1")
                    .withBlend(BlendFunction.TRANSLUCENT)
                    .withDepthBias(-1.0f, -10.0f)
                    .withCull(false)
                    .build()
    );

    /**
     * Builds a layer for a given texture and outline flag on top of
     * ENTITY_TRANSLUCENT_OFFSET_PIPELINE.
     */
    public static final BiFunction<class_2960, Boolean, class_1921> ENTITY_TRANSLUCENT_OFFSET = class_156.method_34865((texture, affectsOutline) -> {
        class_1921.class_4688 multiPhaseParameters = class_1921.class_4688.method_23598()
                .method_34577(new class_4668.class_4683(texture, class_9851.field_52395, false))
                .method_23608(class_4668.field_21383)
                .method_23611(class_4668.field_21385)
                .method_23617(affectsOutline);

        return class_1921.method_24049("entity_translucent",
                1536,
                true, true,
                ENTITY_TRANSLUCENT_OFFSET_PIPELINE,
                multiPhaseParameters);
    });

    public static void onPlayerSoundPacket(PlayerSoundPacket playerSoundPacket) {
        // Non-empty audio is real speech; only the audio-less packets from RepoDataSender carry
        // face data.
        if (playerSoundPacket.getData().length > 0) {
            return;
        }

        class_634 networkHandler = class_310.method_1551().method_1562();
        if (networkHandler == null) {
            return;
        }

        class_640 entry = networkHandler.method_2871(playerSoundPacket.getSender());
        if (entry == null) {
            return;
        }

        // The sequence number holds the packed RepoData, and isValid rejects any non-negative
        // value because it lacks the sign bit pack sets.
        long sequenceNumber = playerSoundPacket.getSequenceNumber();

        if (!RepoData.isValid(sequenceNumber)) {
            return;
        }

        // Stores the decoded data on the sender's player list entry, which method_2871 finds by
        // sender id.
        RepoData repoData = RepoData.unpack(sequenceNumber);
        ((RepoPlayerListEntry) entry).setRepoData(repoData);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onInitializeClient() {
        // Removes a player's texture from TEXTURES when that entity unloads.
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof class_742 player) {
                TEXTURES.removeTexture(player);
            }
        });

        RepoHeads.setListener(this);

        // Runs the sender once per client tick; the sender itself decides whether anything is
        // sent.
        ClientTickEvents.END_CLIENT_TICK.register(client -> REPO_DATA_SENDER.update());

        LivingEntityFeatureRendererRegistrationCallback.EVENT.register((type, renderer, helper, ctx) -> {
            // Attaches the head feature only to renderers for class_1299.field_6097, the same type
            // the sender searches for nearby.
            if (type == class_1299.field_6097) {
                helper.register(new RepoHeadFeatureRenderer((class_3883) renderer));
            }
        });
    }

    @Override
    public void onClientSound(ClientSoundEvent event) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) {
            return;
        }

        short[] audio = event.getRawAudio();

        // Local speech refreshes lastTalked, so RepoDataSender holds back data packets for 1000 ms
        // after talking. Its peak level from RepoHeadsAudioUtils then updates the local player's
        // audio level.
        REPO_DATA_SENDER.refreshLastTalked();
        ((RepoClientPlayer) player).updateAudioLevel(RepoHeadsAudioUtils.getHighestAudioLevel(audio));
    }

    @Override
    public void onEntitySound(ClientReceiveSoundEvent.EntitySound event) {
        class_638 world = class_310.method_1551().field_1687;
        if (world == null) {
            return;
        }

        // Received speech is matched to a player through method_18470 using the event id; unknown
        // ids are ignored.
        class_1657 player = world.method_18470(event.getId());
        if (player == null) {
            return;
        }

        short[] audio = event.getRawAudio();

        ((RepoClientPlayer) player).updateAudioLevel(RepoHeadsAudioUtils.getHighestAudioLevel(audio));
    }

    @Override
    public void onClientVoicechatInitialization(ClientVoicechatInitializationEvent event) {
        // Wraps the voice chat socket in RepoHeadsSocket and passes the existing implementation
        // in.
        event.setSocketImplementation(new RepoHeadsSocket(event.getSocketImplementation()));
    }

    /**
     * Loaded once when the class initializes; RepoDataSender reads data() from it on each send.
     */
    public static RepoHeadsClientConfig getConfig() {
        return config;
    }
}
