/*
 * Builds and caches one 64×16 dynamic texture per player, keyed by UUID, from the top 16 rows of
 * that player's skin with the eye pixels rearranged according to the player's RepoData. getTexture
 * finds or creates the entry and records the current RepoData and skin id. It redraws only when
 * either reference has changed, and a skin that lives only on the GPU is first read back into an
 * image. update repaints by copying the skin rows and clearing two 8×8 squares. For each eye it
 * then moves the pupil pixels into those squares and covers the vacated spots with nearby sclera
 * color. setTextureManager must be called before the first getTexture, because each new entry
 * registers itself with the texture manager.
 */
package com.galsarel.repoheads.client;

import com.galsarel.repoheads.client.dummy.RepoClientPlayer;
import com.mojang.blaze3d.buffers.BufferType;
import com.mojang.blaze3d.buffers.BufferUsage;
import com.mojang.blaze3d.buffers.GpuBuffer;
import com.mojang.blaze3d.systems.CommandEncoder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.textures.GpuTexture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_1044;
import net.minecraft.class_1060;
import net.minecraft.class_2960;
import net.minecraft.class_742;
import net.minecraft.class_9848;

@Environment(EnvType.CLIENT)
public class RepoTextures implements AutoCloseable {
	/**
	 * Each entry owns its texture; removeTexture and clear close the texture before dropping the
	 * entry.
	 */
	private final Map<UUID, RepoTexture> texturesByUuid = new HashMap<>();
	private class_1060 textureManager;

	public void setTextureManager(class_1060 textureManager) {
		this.textureManager = textureManager;
	}

	public class_2960 getTexture(class_742 player) {
		RepoTexture repoTexture = this.getOrCreateTexture(player);
		repoTexture.updateTextureIfDirty();
		return repoTexture.textureId;
	}

	private RepoTexture getOrCreateTexture(class_742 player) {
		// compute either creates the entry or refreshes its inputs in place, so the redraw check
		// in getTexture sees the current data and skin.
		return this.texturesByUuid.compute(player.method_5667(), (uuid, repoTexture) -> {
			RepoData data = ((RepoClientPlayer) player).getRepoData();
			class_2960 skinTexture = player.method_52814().comp_1626();

			if (repoTexture == null) {
				return new RepoTexture(player.method_5845(), data, skinTexture);
			}

			repoTexture.markDirty(data, skinTexture);
			return repoTexture;
		});
	}

	public void removeTexture(class_742 player) {
		RepoTexture repoTexture = this.texturesByUuid.remove(player.method_5667());
		if (repoTexture != null) {
			repoTexture.close();
		}
	}

	public void clear() {
		for (RepoTexture repoTexture : this.texturesByUuid.values()) {
			repoTexture.close();
		}

		this.texturesByUuid.clear();
	}

	public void close() {
		this.clear();
	}

	private static void loadFromTextureImage(GpuTexture gpuTexture, Consumer<class_1011> action) {
		RenderSystem.assertOnRenderThread();
		// Byte size of mip level 0; with a 4-byte pixel format and a 64 × 64 texture this is 4 ×
		// 64 × 64 = 16384.
		int bufferSize = gpuTexture.getFormat().pixelSize() * gpuTexture.getWidth(0) * gpuTexture.getHeight(0);
		GpuBuffer gpuBuffer = RenderSystem.getDevice().createBuffer(() -> "Texture output buffer", BufferType.PIXEL_PACK, BufferUsage.STATIC_READ, bufferSize);
		CommandEncoder commandEncoder = RenderSystem.getDevice().createCommandEncoder();
		Runnable runnable = () -> {
			try (GpuBuffer.ReadView readView = commandEncoder.readBuffer(gpuBuffer)) {
				int width = gpuTexture.getWidth(0);
				int height = gpuTexture.getHeight(0);

				try (class_1011 nativeImage = new class_1011(width, height, false)) {
					for (int y = 0; y < height; y++) {
						for (int x = 0; x < width; x++) {
							// Pixels are read row by row, and pixel (x, y) starts at byte (x + y ×
							// width) × pixelSize. For example, (3, 2) in a 64-wide image with
							// 4-byte pixels starts at (3 + 128) × 4 = 524.
							int color = readView.data().getInt((x + y * width) * gpuTexture.getFormat().pixelSize());
							nativeImage.method_4305(x, y, color);
						}
					}

					// The image is closed as soon as action returns, so action must not keep a
					// reference to it.
					action.accept(nativeImage);
				}
			}

			gpuBuffer.close();
		};
		// The readback, the image build and the call to action all happen inside the callback
		// given to this copy.
		commandEncoder.copyTextureToBuffer(gpuTexture, gpuBuffer, 0, runnable, 0);
	}

	@Environment(EnvType.CLIENT)
	private class RepoTexture implements AutoCloseable {
		private RepoData data;
		private class_2960 skinTexture;
		private final class_1043 texture;
		private boolean dirty = true;
		final class_2960 textureId;

		RepoTexture(String uuidAsString, RepoData data, class_2960 skinTexture) {
			this.data = data;
			this.skinTexture = skinTexture;
			this.texture = new class_1043(
					"R.E.P.O. Heads Player " + uuidAsString, 64, 16, true
			);
			this.textureId = class_2960.method_60655("repo-heads", "player/" + uuidAsString);
			RepoTextures.this.textureManager.method_4616(this.textureId, this.texture);
		}

		void markDirty(RepoData data, class_2960 skinTexture) {
			// Compares by reference, so any different RepoData or skin id object triggers a
			// redraw, even one equal to the old value.
			boolean dirty = this.data != data || this.skinTexture != skinTexture;
			this.data = data;
			this.skinTexture = skinTexture;
			this.dirty = dirty;
		}

		void updateTextureIfDirty() {
			if (this.dirty) {
				class_1044 abstractTexture = RepoTextures.this.textureManager.method_4619(this.skinTexture);
				// A CPU-backed skin is composed straight from its image; any other texture is
				// first copied back from the GPU.
				if (abstractTexture instanceof class_1043 tex) {
					class_1011 skin = tex.method_4525();

					update(this.texture.method_4525(), skin, this.data);
					this.texture.method_4524();
				} else {
					RenderSystem.assertOnRenderThread();

					// Skin is not CPU-backed, so read it back from the GPU first
					loadFromTextureImage(abstractTexture.method_68004(), image -> {
						update(this.texture.method_4525(), image, this.data);
						this.texture.method_4524();
					});
				}

				this.dirty = false;
			}
		}

		public void close() {
			this.texture.close();
		}
	}

	private static void reset(class_1011 head, class_1011 skin) {
		copy(
				skin, 0, 0,
				head, 0, 0,
				64, 16
		);

		// Clears the 8×8 squares at x 0 and x 32 to color 0; eye() later moves pupil pixels into
		// them.
		fill(head, 8 * 0, 0, 8, 8, 0);
		fill(head, 8 * 4, 0, 8, 8, 0);
	}

	public static void update(class_1011 head, class_1011 skin, RepoData data) {
		reset(head, skin);

		// Each eye is drawn only when both its sclera and its pupil box are set.
		if (data.leftSclera != null && data.leftPupil != null) {
			eye(head, data.leftSclera, data.leftPupil, true);
		}
		if (data.rightSclera != null && data.rightPupil != null) {
			eye(head, data.rightSclera, data.rightPupil, false);
		}
	}

	private static void eye(class_1011 head, Box2i sclera, Box2i pupil, boolean left) {
		int headSclera = 0;
		int hatSclera = 0;

		for (int headX = sclera.minX(); headX <= sclera.maxX(); headX++) {
			for (int headY = sclera.minY(); headY <= sclera.maxY(); headY++) {
				if (pupil.contains(headX, headY)) {
					continue;
				}

				if (isOnHat(head, headX, headY)) {
					hatSclera++;
				} else {
					headSclera++;
				}
			}
		}

		// Decides whether the sclera is mostly covered by opaque hat pixels or lies on the face
		// beneath; a tie counts as face.
		boolean scleraOnHat = hatSclera > headSclera;

		// Each pupil pixel moves to the same offset in a cleared square. An opaque hat pixel goes
		// from (40+x, 8+y) to (32+x, y), and a face pixel from (8+x, 8+y) to (x, y). The spot it
		// leaves is filled with nearby sclera color, or made transparent on the hat when the
		// sclera lies on the face.
		for (int headX = pupil.minX(); headX <= pupil.maxX(); headX++) {
			for (int headY = pupil.minY(); headY <= pupil.maxY(); headY++) {
				if (isOnHat(head, headX, headY)) {
					head.method_61941(8 * 4 + headX, headY, head.method_61940(8 * 5 + headX, 8 + headY));
					if (scleraOnHat) {
						head.method_61941(8 * 5 + headX, 8 + headY, getNearbySclera(head, headX, headY, sclera, pupil, left, true));
					} else {
						head.method_61941(8 * 5 + headX, 8 + headY, 0);
					}
				} else {
					head.method_61941(headX, headY, head.method_61940(8 + headX, 8 + headY));
					head.method_61941(8 + headX, 8 + headY, getNearbySclera(head, headX, headY, sclera, pupil, left, false));
				}
			}
		}
	}

	private static int getNearbySclera(class_1011 image, int headX, int headY, Box2i sclera, Box2i pupil, boolean left, boolean scleraOnHat) {
		// Searches outward from the pupil pixel along its row and column, one step further each
		// round. Each round checks sideways first, then up, then down; the left eye tries +x
		// before -x, and the right eye reverses that order. It returns the color at the first
		// position inside the sclera but outside the pupil. When no checked position at the
		// current radius lies in the sclera, the search stops and the pixel's own color is used.
		// Example: a left-eye pupil pixel at (3, 4) with (4, 4) in the sclera reads the face pixel
		// at (12, 12).
		int startX = scleraOnHat ? 8 * 5 : 8;
		int startY = 8;

		int radius = 0;
		boolean tryAgain = true;
		while (tryAgain) {
			radius++;
			tryAgain = false;
			int x = left ? radius : -radius;
			if (sclera.contains(headX + x, headY)) {
				tryAgain = true;
				if (!pupil.contains(headX + x, headY)) {
					return image.method_61940(startX + headX + x, startY + headY);
				}
			}
			if (sclera.contains(headX - x, headY)) {
				tryAgain = true;
				if (!pupil.contains(headX - x, headY)) {
					return image.method_61940(startX + headX - x, startY + headY);
				}
			}
			int y = radius;
			if (sclera.contains(headX, headY - y)) {
				tryAgain = true;
				if (!pupil.contains(headX, headY - y)) {
					return image.method_61940(startX + headX, startY + headY - y);
				}
			}
			if (sclera.contains(headX, headY + y)) {
				tryAgain = true;
				if (!pupil.contains(headX, headY + y)) {
					return image.method_61940(startX + headX, startY + headY + y);
				}
			}
		}
		return image.method_61940(startX + headX, startY + headY);
	}

	private static boolean isOnHat(class_1011 image, int headX, int headY) {
		// Treats a hat-face position as covered when its pixel's alpha is 255.
		return class_9848.method_61320(image.method_61940(8 * 5 + headX, 8 + headY)) == 255;
	}

	public static void copy(
			class_1011 fromImage, int fromX, int fromY,
			class_1011 toImage, int toX, int toY,
			int width, int height
	) {
		// Copies a width × height block: each color read with method_61940 at the source offset is
		// written with method_61941 at the same offset from (toX, toY).
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				int color = fromImage.method_61940(fromX + x, fromY + y);
				toImage.method_61941(toX + x, toY + y, color);
			}
		}
	}

	private static void fill(class_1011 image, int x, int y, int width, int height, int color) {
		// Used by reset with color 0 to blank the two squares that receive pupil pixels.
		for (int i = 0; i < width; i++) {
			for (int j = 0; j < height; j++) {
				image.method_61941(x + i, y + j, color);
			}
		}
	}
}
