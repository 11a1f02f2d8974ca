/*
 * Draws tinted textured rectangles for GUI rendering: single stretched quads, tiled fills, and
 * nine-slice panels whose corners stay fixed while their edges and center repeat. Every path ends
 * in drawColoredTexturedQuad, which turns a pixel rectangle and UV fractions into one blended quad
 * with a single color on each vertex. The nine-slice method splits the target into up to nine
 * pieces. It draws the corners once with drawColoredTexture and the edges and center with
 * drawColoredRepeatingTexture, which tiles through drawColoredTexture. The shorter overloads only
 * fill in defaults and forward to a longer signature.
 */
package com.galsarel.repoheads.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FastColor;

import org.joml.Matrix4f;

public class RepoDrawContextHelper {
        /**
         * Uses one sliceSize for all four borders by forwarding it as both the slice width and the
         * slice height.
         */
        public static void drawColoredNineSlicedTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int width,
                int height,
                int sliceSize,
                int centerWidth,
                int centerHeight,
                int regionU,
                int regionV,
                int textureWidth,
                int textureHeight,
                int regionWidth,
                int regionHeight,
                int color
        ) {
            drawColoredNineSlicedTexture(
                    context,
                    texture,
                    x,
                    y,
                    width,
                    height,
                    sliceSize,
                    sliceSize,
                    sliceSize,
                    sliceSize,
                    centerWidth,
                    centerHeight,
                    regionU,
                    regionV,
                    textureWidth,
                    textureHeight,
                    regionWidth,
                    regionHeight,
                    color
            );
        }

        /**
         * Forwards sliceWidth as both the left and right border and sliceHeight as both the top
         * and bottom border.
         */
        public static void drawColoredNineSlicedTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int width,
                int height,
                int sliceWidth,
                int sliceHeight,
                int centerWidth,
                int centerHeight,
                int regionU,
                int regionV,
                int textureWidth,
                int textureHeight,
                int regionWidth,
                int regionHeight,
                int color
        ) {
            drawColoredNineSlicedTexture(
                    context,
                    texture,
                    x,
                    y,
                    width,
                    height,
                    sliceWidth,
                    sliceHeight,
                    sliceWidth,
                    sliceHeight,
                    centerWidth,
                    centerHeight,
                    regionU,
                    regionV,
                    textureWidth,
                    textureHeight,
                    regionWidth,
                    regionHeight,
                    color
            );
        }

        /**
         * On the sliced paths, centerWidth and centerHeight act as the size of the source region
         * that the borders are cut from, and borders are counted inward from its edges.
         * regionWidth and regionHeight are read only on the exact-size path.
         */
        public static void drawColoredNineSlicedTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int width,
                int height,
                int leftWidth,
                int topHeight,
                int rightWidth,
                int bottomHeight,
                int centerWidth,
                int centerHeight,
                int regionU,
                int regionV,
                int textureWidth,
                int textureHeight,
                int regionWidth,
                int regionHeight,
                int color
        ) {
            // Clamps each border to half the target so opposite borders never overlap: a width of
            // 10 with leftWidth 8 gives leftWidth 5. The clamped values also set where the right
            // and bottom pieces are read from in the source.
            leftWidth = Math.min(leftWidth, width / 2);
            rightWidth = Math.min(rightWidth, width / 2);
            topHeight = Math.min(topHeight, height / 2);
            bottomHeight = Math.min(bottomHeight, height / 2);

            // When the target already matches the source size, no slicing is needed. The whole
            // region is drawn once, mapping regionWidth by regionHeight onto width by height.
            if (width == centerWidth && height == centerHeight) {
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y,
                        regionU,
                        regionV,
                        width,
                        height, textureWidth,
                        textureHeight,
                        regionWidth,
                        regionHeight,
                        color
                );
            } else if (height == centerHeight) {
                // Height already matches, so only three pieces are drawn: a left cap, a
                // horizontally tiled middle and a right cap.
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y,
                        regionU,
                        regionV,
                        leftWidth,
                        height,
                        textureWidth,
                        textureHeight,
                        color
                );
                // The middle strip spans the target minus both caps and repeats the source's
                // middle columns. With width 100, centerWidth 20 and 4-pixel caps, it fills 92
                // pixels with 12-pixel tiles starting at regionU + 4.
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x + leftWidth,
                        y,
                        width - rightWidth - leftWidth,
                        height,
                        regionU + leftWidth,
                        regionV,
                        textureWidth,
                        textureHeight,
                        centerWidth - rightWidth - leftWidth,
                        centerHeight,
                        color
                );
                // The right cap sits flush with the target's right edge and is read from the last
                // rightWidth columns of the source region, which is regionU + 16 in the example
                // above.
                drawColoredTexture(
                        context,
                        texture,
                        x + width - rightWidth,
                        y,
                        regionU + centerWidth - rightWidth,
                        regionV,
                        rightWidth,
                        height,
                        textureWidth,
                        textureHeight,
                        color
                );
            } else if (width == centerWidth) {
                // Width already matches, so the same three-piece layout runs vertically: a top
                // cap, a vertically tiled middle and a bottom cap.
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y,
                        regionU,
                        regionV,
                        width,
                        topHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
                // The middle tile height is centerHeight minus both caps, and it is read starting
                // at regionV + topHeight.
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x,
                        y + topHeight,
                        width,
                        height - bottomHeight - topHeight,
                        regionU,
                        regionV + topHeight,
                        textureWidth,
                        textureHeight,
                        centerWidth,
                        centerHeight - bottomHeight - topHeight,
                        color
                );
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y + height - bottomHeight,
                        regionU,
                        regionV + centerHeight - bottomHeight,
                        width,
                        bottomHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
            } else {
                // Full nine-slice. Corners are drawn once at 1:1. The top and bottom edges repeat
                // only horizontally because their tile height equals the border height, and the
                // side edges repeat only vertically. The center repeats both ways. The top row is
                // drawn first, then the bottom row, then the middle row.
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y,
                        regionU,
                        regionV,
                        leftWidth,
                        topHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x + leftWidth,
                        y,
                        width - rightWidth - leftWidth,
                        topHeight,
                        regionU + leftWidth,
                        regionV,
                        textureWidth,
                        textureHeight,
                        centerWidth - rightWidth - leftWidth,
                        topHeight,
                        color
                );
                drawColoredTexture(
                        context,
                        texture,
                        x + width - rightWidth,
                        y,
                        regionU + centerWidth - rightWidth,
                        regionV,
                        rightWidth,
                        topHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
                // The bottom pieces are read from regionV + centerHeight - bottomHeight, which is
                // the last bottomHeight rows of the source region.
                drawColoredTexture(
                        context,
                        texture,
                        x,
                        y + height - bottomHeight,
                        regionU,
                        regionV + centerHeight - bottomHeight,
                        leftWidth,
                        bottomHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x + leftWidth,
                        y + height - bottomHeight,
                        width - rightWidth - leftWidth,
                        bottomHeight,
                        regionU + leftWidth,
                        regionV + centerHeight - bottomHeight,
                        textureWidth,
                        textureHeight,
                        centerWidth - rightWidth - leftWidth,
                        bottomHeight,
                        color
                );
                drawColoredTexture(
                        context,
                        texture,
                        x + width - rightWidth,
                        y + height - bottomHeight,
                        regionU + centerWidth - rightWidth,
                        regionV + centerHeight - bottomHeight,
                        rightWidth,
                        bottomHeight,
                        textureWidth,
                        textureHeight,
                        color
                );
                // Left edge: its tile width equals leftWidth, so it only steps downward.
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x,
                        y + topHeight,
                        leftWidth,
                        height - bottomHeight - topHeight,
                        regionU,
                        regionV + topHeight,
                        textureWidth,
                        textureHeight,
                        leftWidth,
                        centerHeight - bottomHeight - topHeight,
                        color
                );
                // Center: tiles the inner block of the source, which is centerWidth and
                // centerHeight minus the borders on each axis.
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x + leftWidth,
                        y + topHeight,
                        width - rightWidth - leftWidth,
                        height - bottomHeight - topHeight,
                        regionU + leftWidth,
                        regionV + topHeight,
                        textureWidth,
                        textureHeight,
                        centerWidth - rightWidth - leftWidth,
                        centerHeight - bottomHeight - topHeight,
                        color
                );
                // Right edge: read from the same columns as the right corners and stepped downward
                // like the left edge.
                drawColoredRepeatingTexture(
                        context,
                        texture,
                        x + width - rightWidth,
                        y + topHeight,
                        rightWidth,
                        height - bottomHeight - topHeight,
                        regionU + centerWidth - rightWidth,
                        regionV + topHeight,
                        textureWidth,
                        textureHeight,
                        rightWidth,
                        centerHeight - bottomHeight - topHeight,
                        color
                );
            }
        }

        /**
         * Passes the whole target size as the tile size. Both loops then run once, and the region
         * at regionU, regionV is drawn a single time at 1:1 without repeating.
         */
        public static void drawColoredRepeatingTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int width,
                int height,
                int regionU,
                int regionV,
                int textureWidth,
                int textureHeight,
                int color
        ) {
            drawColoredRepeatingTexture(
                    context,
                    texture,
                    x,
                    y,
                    width,
                    height,
                    regionU,
                    regionV,
                    textureWidth,
                    textureHeight,
                    width,
                    height,
                    color
            );
        }

        public static void drawColoredRepeatingTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int width,
                int height,
                int regionU,
                int regionV,
                int textureWidth,
                int textureHeight,
                int regionWidth,
                int regionHeight,
                int color
        ) {
            // Rows advance by regionHeight and columns by regionWidth, starting from the top-left.
            // Each tile is clipped by drawing only renderWidth by renderHeight and passing that
            // same size as its source region. A partial tile therefore shows the top-left part of
            // the source instead of being squeezed. With width 30 and regionWidth 12, the columns
            // are 12, 12 and 6 pixels wide. A width or height of zero or less draws nothing.
            int offsetY = 0;
            int remainingHeight = height;
            while (remainingHeight > 0) {
                int renderHeight = Math.min(remainingHeight, regionHeight);
                int offsetX = 0;
                int remainingWidth = width;
                while (remainingWidth > 0) {
                    int renderWidth = Math.min(remainingWidth, regionWidth);
                    drawColoredTexture(
                            context,
                            texture,
                            x + offsetX,
                            y + offsetY,
                            regionU,
                            regionV,
                            renderWidth,
                            renderHeight,
                            textureWidth,
                            textureHeight,
                            renderWidth,
                            renderHeight,
                            color
                    );
                    // Subtracts the full tile size rather than renderWidth. On the last, clipped
                    // tile this drives the remainder to zero or below and ends the loop.
                    remainingWidth -= regionWidth;
                    offsetX += regionWidth;
                }
                remainingHeight -= regionHeight;
                offsetY += regionHeight;
            }
        }

        /**
         * Draws the region at its own size by passing regionWidth and regionHeight as both the
         * on-screen size and the source size.
         */
        public static void drawColoredTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int regionU,
                int regionV,
                int regionWidth,
                int regionHeight,
                int textureWidth,
                int textureHeight,
                int color
        ) {
            drawColoredTexture(
                    context,
                    texture,
                    x,
                    y,
                    regionU,
                    regionV,
                    regionWidth,
                    regionHeight,
                    textureWidth,
                    textureHeight,
                    regionWidth,
                    regionHeight,
                    color
            );
        }

        /**
         * Converts texel coordinates to UV fractions by dividing by the texture size. For example,
         * regionU 16, regionWidth 8 and textureWidth 64 give u0 0.25 and u1 0.375. Adding 0.0F or
         * casting to float keeps the division in floating point, so the fractions are not
         * truncated to 0. The source region is stretched to width by height, and depth is always
         * 0.
         */
        public static void drawColoredTexture(
                GuiGraphics context,
                ResourceLocation texture,
                int x,
                int y,
                int regionU,
                int regionV,
                int width,
                int height,
                int textureWidth,
                int textureHeight,
                int regionWidth,
                int regionHeight,
                int color
        ) {
            drawColoredTexturedQuad(
                    context,
                    texture,
                    x,
                    x + width,
                    y,
                    y + height,
                    0,
                    (regionU + 0.0F) / textureWidth,
                    (float) (regionU + regionWidth) / textureWidth,
                    (regionV + 0.0F) / textureHeight,
                    (float) (regionV + regionHeight) / textureHeight,
                    color
            );
        }

        private static void drawColoredTexturedQuad(
                GuiGraphics context,
                ResourceLocation texture,
                int x0,
                int x1,
                int y0,
                int y1,
                int z,
                float u0,
                float u1,
                float v0,
                float v1,
                int color
        ) {
            // Splits the packed color into the four values stored in red, green, blue and alpha.
            // Every vertex gets the same four values, so the tint is uniform across the quad.
            int red = FastColor.ARGB32.m_13665_(color);
            int green = FastColor.ARGB32.m_13667_(color);
            int blue = FastColor.ARGB32.m_13669_(color);
            int alpha = FastColor.ARGB32.m_13655_(color);

            // Blending is on so the alpha value and the texture's transparency take effect. It is
            // switched off again at the end, so the blend state does not carry past this quad.
            RenderSystem.enableBlend();
            RenderSystem.setShaderTexture(0, texture);

            // The matrix from the context is passed with every vertex position, so the quad
            // follows the context's current transform.
            Matrix4f matrix4f = context.m_280168_().m_85850_().m_252922_();
            // The shader and texture slot 0 are set before any vertices are added, and both stay
            // in effect through the upload below.
            RenderSystem.setShader(GameRenderer::m_172814_);
            BufferBuilder bufferBuilder = Tesselator.m_85913_().m_85915_();
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);

            // The corners are added in the order top-left, bottom-left, bottom-right, top-right,
            // each with its matching u and v, so the texture is not flipped. The four vertices
            // must keep this order to form one QUADS face.
            bufferBuilder.m_252986_(matrix4f, x0, y0, z).m_6122_(red, green, blue, alpha).m_7421_(u0, v0).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x0, y1, z).m_6122_(red, green, blue, alpha).m_7421_(u0, v1).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x1, y1, z).m_6122_(red, green, blue, alpha).m_7421_(u1, v1).m_5752_();
            bufferBuilder.m_252986_(matrix4f, x1, y0, z).m_6122_(red, green, blue, alpha).m_7421_(u1, v0).m_5752_();

            // The finished buffer is passed to BufferUploader, and blending is disabled only after
            // that call.
            BufferUploader.m_231202_(bufferBuilder.m_231175_());
            RenderSystem.disableBlend();
        }
}
