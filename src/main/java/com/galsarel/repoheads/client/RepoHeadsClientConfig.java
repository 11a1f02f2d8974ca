/*
 * Keeps this mod's client settings: a RepoData value, a button offset and two hide flags. They are
 * stored as pretty-printed JSON in repo-heads.client.json under the Fabric config directory.
 * load() reads and decodes that file through CODEC. If the file is missing, unreadable or won't
 * decode, load() falls back to the defaults and writes them out at once. The chained setters
 * change only the in-memory values, and nothing reaches disk until flush() or save() is called.
 */
package com.galsarel.repoheads.client;

import com.galsarel.repoheads.RepoHeads;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_4239;

import org.slf4j.Logger;

@Environment(EnvType.CLIENT)
public class RepoHeadsClientConfig {
	/**
	 * All four keys are required fields. A file that lacks any one of them fails to decode, and
	 * load() then replaces the whole file with defaults.
	 */
	public static final Codec<RepoHeadsClientConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
			RepoData.CODEC.fieldOf("data").forGetter(config -> config.data),
			ButtonPos.CODEC.fieldOf("button_position").forGetter(config -> config.buttonPos),
			Codec.BOOL.fieldOf("hide_self").forGetter(config -> config.hideSelf),
			Codec.BOOL.fieldOf("hide_others").forGetter(config -> config.hideOthers)
	).apply(instance, RepoHeadsClientConfig::new));

	private static final Logger LOGGER = RepoHeads.LOGGER;
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private RepoData data = RepoData.DEFAULT;
	/**
	 * A negative offset is measured back from the right or bottom edge, as ButtonPos.getX and getY
	 * show.
	 */
	private ButtonPos buttonPos = new ButtonPos(-70, -26);
	private boolean hideSelf = false;
	private boolean hideOthers = false;

	public RepoHeadsClientConfig(RepoData data, ButtonPos buttonPos, boolean hideSelf, boolean hideOthers) {
		this.data = data;
		this.buttonPos = buttonPos;
		this.hideSelf = hideSelf;
		this.hideOthers = hideOthers;
	}

	public RepoHeadsClientConfig() {
	}

	public static RepoHeadsClientConfig load() {
		Path path = resolvePath();
		if (Files.isRegularFile(path)) {
			try (JsonReader reader = new JsonReader(Files.newBufferedReader(path, StandardCharsets.UTF_8))) {
				JsonElement json = Streams.parse(reader);
				// getOrThrow turns a decode error into a JsonParseException, so it lands in the
				// same catch block as malformed JSON.
				return CODEC.parse(JsonOps.INSTANCE, json).getOrThrow(JsonParseException::new);
			} catch (JsonParseException e) {
				LOGGER.error("Couldn't parse config {}", path.getFileName(), e);
			} catch (IOException e) {
				LOGGER.error("Couldn't access config {}", path.getFileName(), e);
			}
		}
		// Reached for a missing file and after either failure, so saving here overwrites an
		// unreadable file with the defaults.
		RepoHeadsClientConfig config = new RepoHeadsClientConfig();
		save(config);
		return config;
	}

	private static Path resolvePath() {
		return FabricLoader.getInstance().getConfigDir().resolve("repo-heads.client.json");
	}

	public static void save(RepoHeadsClientConfig config) {
		Path path = resolvePath();

		try {
			class_4239.method_47525(path.getParent());

			try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
				// An encoding failure is rethrown as an IOException, so the handler below logs it
				// just like a write failure.
				GSON.toJson(
						CODEC.encodeStart(JsonOps.INSTANCE, config).getOrThrow(IOException::new),
						writer
				);
			}
		} catch (IOException e) {
			LOGGER.error("Failed to save config {}", path, e);
		}
	}

	public void flush() {
		save(this);
	}

	public RepoData data() {
		return data;
	}

	public RepoHeadsClientConfig data(RepoData data) {
		this.data = data;
		return this;
	}

	public ButtonPos buttonPos() {
		return buttonPos;
	}

	public RepoHeadsClientConfig buttonPos(ButtonPos buttonPos) {
		this.buttonPos = buttonPos;
		return this;
	}

	public boolean hideSelf() {
		return hideSelf;
	}

	public RepoHeadsClientConfig hideSelf(boolean hideSelf) {
		this.hideSelf = hideSelf;
		return this;
	}

	public boolean hideOthers() {
		return hideOthers;
	}

	public RepoHeadsClientConfig hideOthers(boolean hideOthers) {
		this.hideOthers = hideOthers;
		return this;
	}

	@Environment(EnvType.CLIENT)
	public record ButtonPos(int x, int y) {
		/**
		 * Stored as a JSON list of exactly two ints, [x, y]; a list of any other length fails to
		 * decode.
		 */
		private static final Codec<ButtonPos> CODEC = Codec.INT.listOf(2, 2).xmap(
				list -> new ButtonPos(list.get(0), list.get(1)),
				buttonPos -> List.of(buttonPos.x(), buttonPos.y())
		);

		/**
		 * A positive x counts from the left edge; zero or a negative value counts back from the
		 * right edge. With guiLeft 100 and xSize 176, the default x of -70 gives 100 + 176 - 70 =
		 * 206.
		 */
		public int getX(int guiLeft, int xSize) {
			if (x > 0) {
				return guiLeft + x;
			} else {
				return guiLeft + xSize + x;
			}
		}

		/**
		 * Same rule as getX on the vertical axis: with guiTop 50 and ySize 166, the default y of
		 * -26 gives 50 + 166 - 26 = 190.
		 */
		public int getY(int guiTop, int ySize) {
			if (y > 0) {
				return guiTop + y;
			} else {
				return guiTop + ySize + y;
			}
		}
	}
}
