// Stand-in of the Minecraft 1.16.5 API, written for the bet_and_coin mod; not the real code.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.block.BlockState;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Matrix3f;
import net.minecraft.util.math.vector.Matrix4f;

/**
 * Stand-in only: runs the client renderers into a recording buffer and gives back one line per draw.
 * The methods return the lines; they print nothing themselves.
 */
public final class RenderRecorder {
    /** Partial ticks every recorded frame is drawn with. */
    public static final float PARTIAL_TICKS = 1.0F;
    /** Block light 15 and sky light 15, as GUI items are lit. */
    public static final int FULL_BRIGHT = 0xF000F0;

    private RenderRecorder() {
    }

    /**
     * Runs the bound tile entity renderer of the client tile entity at pos, with the pose at the
     * block's origin corner, light (15 << 20) | (the state's light value << 4) and no overlay.
     */
    public static List<String> renderBlock(BlockPos pos) {
        List<String> lines = new ArrayList<>();
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        if (world == null) {
            lines.add("no client world");
            return lines;
        }
        TileEntity tileEntity = world.func_175625_s(pos);
        if (tileEntity == null) {
            lines.add("no client tile entity at " + pos);
            return lines;
        }
        String typeId = String.valueOf(tileEntity.func_200662_C().getRegistryName());
        TileEntityRenderer<TileEntity> renderer = TileEntityRendererDispatcher.field_147556_a.getRenderer(tileEntity);
        if (renderer == null) {
            lines.add(typeId + ": no tile entity renderer bound");
            return lines;
        }
        Session session = new Session();
        renderer.func_225616_a_(tileEntity, PARTIAL_TICKS, new MatrixStack(), session,
                packedLight(world.func_180495_p(pos)), OverlayTexture.field_229196_a_);
        lines.addAll(session.lines());
        if (lines.isEmpty()) {
            lines.add(typeId + ": nothing drawn");
        }
        return lines;
    }

    /**
     * Runs the bound renderer of every client entity, the pose translated to the entity's world
     * position, the yaw its rotationYaw. A header line names each entity; its draws follow indented.
     */
    public static List<String> renderEntities() {
        List<String> lines = new ArrayList<>();
        Minecraft minecraft = Minecraft.func_71410_x();
        ClientWorld world = minecraft.field_71441_e;
        if (world == null) {
            lines.add("no client world");
            return lines;
        }
        for (Entity entity : world.getAllEntities()) {
            double x = entity.func_226277_ct_();
            double y = entity.func_226278_cu_();
            double z = entity.func_226281_cx_();
            String header = "entity " + entity.getType().getRegistryName() + " at (" + fmt(x) + "," + fmt(y) + ","
                    + fmt(z) + ")";
            EntityRenderer<? super Entity> renderer = minecraft.getRenderManager().getRenderer(entity);
            if (renderer == null) {
                lines.add(header + ": no entity renderer bound");
                continue;
            }
            MatrixStack matrixStack = new MatrixStack();
            matrixStack.func_227861_a_(x, y, z);
            Session session = new Session();
            renderer.func_225623_a_(entity, entity.field_70177_z, PARTIAL_TICKS, matrixStack, session,
                    packedLight(world.func_180495_p(new BlockPos(x, y, z))));
            List<String> drawn = session.lines();
            lines.add(header + (drawn.isEmpty() ? ": nothing drawn" : ":"));
            for (String line : drawn) {
                lines.add("  " + line);
            }
        }
        if (lines.isEmpty()) {
            lines.add("no client entities");
        }
        return lines;
    }

    /** Draws the stack as in a GUI slot: transform GUI, full bright, no overlay, identity pose. */
    public static List<String> renderItem(ItemStack stack) {
        Session session = new Session();
        Minecraft.func_71410_x().func_175599_af().func_229110_a_(stack, ItemCameraTransforms.TransformType.GUI,
                FULL_BRIGHT, OverlayTexture.field_229196_a_, new MatrixStack(), session);
        List<String> lines = session.lines();
        if (lines.isEmpty()) {
            lines.add("nothing drawn");
        }
        return lines;
    }

    /** Packed light of a block position: sky light 15, block light the state's light value. */
    public static int packedLight(BlockState state) {
        return (15 << 20) | (state.getLightValue() << 4);
    }

    /**
     * Records a draw made into a builder this recorder gave out (its render type is the builder's).
     */
    public static void recordDraw(IVertexBuilder builder, String what, Matrix4f pose, int light, int overlay,
            String extra) {
        if (!(builder instanceof VertexRecorder)) {
            throw new IllegalArgumentException("draw of " + what + " into a vertex builder the stand-in did not give out");
        }
        VertexRecorder recorder = (VertexRecorder) builder;
        recorder.session.add(format(what, recorder.type, pose, light, overlay, extra));
    }

    /** Records a draw made straight into a buffer; type may be null when the draw has none of its own. */
    public static void recordDraw(IRenderTypeBuffer buffer, String what, @Nullable RenderType type, Matrix4f pose,
            int light, int overlay, String extra) {
        if (!(buffer instanceof Session)) {
            throw new IllegalArgumentException("draw of " + what + " into a buffer the stand-in did not give out");
        }
        ((Session) buffer).add(format(what, type, pose, light, overlay, extra));
    }

    private static String format(String what, @Nullable RenderType type, Matrix4f pose, int light, int overlay,
            String extra) {
        StringBuilder line = new StringBuilder(what);
        if (type != null) {
            line.append(' ').append(type);
        }
        line.append(" light=").append(light(light));
        if (overlay != OverlayTexture.field_229196_a_) {
            line.append(" overlay=").append(overlay);
        }
        line.append(' ').append(pose(pose)).append(extra);
        return line.toString();
    }

    /** Block and sky light of a packed light value, e.g. "b15/s15". */
    public static String light(int packedLight) {
        return "b" + ((packedLight >> 4) & 0xF) + "/s" + ((packedLight >> 20) & 0xF);
    }

    /** The pose's translation and its 3x3 part (rotation and scale), rows separated by ';'. */
    public static String pose(Matrix4f pose) {
        StringBuilder text = new StringBuilder("at=(")
                .append(fmt(pose.get(0, 3))).append(',').append(fmt(pose.get(1, 3))).append(',')
                .append(fmt(pose.get(2, 3))).append(") m=[");
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                text.append(fmt(pose.get(row, col))).append(col < 2 ? "," : row < 2 ? ";" : "]");
            }
        }
        return text.toString();
    }

    /** Three decimals, no negative zero. */
    public static String fmt(double value) {
        String text = String.format(Locale.ROOT, "%.3f", value);
        return text.equals("-0.000") ? "0.000" : text;
    }

    /**
     * The recording IRenderTypeBuffer: one recording builder per render type; draws and vertex
     * buffers are listed in the order they began.
     */
    public static final class Session implements IRenderTypeBuffer {
        private final Map<RenderType, VertexRecorder> builders = new LinkedHashMap<>();
        private final List<Object> entries = new ArrayList<>();

        @Override
        public IVertexBuilder getBuffer(RenderType type) {
            return builders.computeIfAbsent(type, key -> new VertexRecorder(this, key));
        }

        void add(Object entry) {
            entries.add(entry);
        }

        /** One line per draw, and one per buffer that had vertices written to it. */
        public List<String> lines() {
            List<String> lines = new ArrayList<>();
            for (Object entry : entries) {
                lines.add(entry.toString());
            }
            return lines;
        }
    }

    /** Counts the vertices written for one render type and keeps the first one's position and light. */
    private static final class VertexRecorder implements IVertexBuilder {
        private final Session session;
        private final RenderType type;
        private int vertices;
        private float[] firstPosition;
        private int firstLight = -1;
        private boolean listed;

        VertexRecorder(Session session, RenderType type) {
            this.session = session;
            this.type = type;
        }

        @Override
        public IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z) {
            float[] position = matrix.transform(x, y, z);
            if (!listed) {
                listed = true;
                firstPosition = position;
                session.add(this);
            }
            return this;
        }

        @Override
        public IVertexBuilder func_225586_a_(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public IVertexBuilder func_225583_a_(float u, float v) {
            return this;
        }

        @Override
        public IVertexBuilder func_227891_b_(int packedOverlay) {
            return this;
        }

        @Override
        public IVertexBuilder func_227886_a_(int packedLight) {
            if (vertices == 0) {
                firstLight = packedLight;
            }
            return this;
        }

        @Override
        public IVertexBuilder func_227887_a_(Matrix3f matrix, float x, float y, float z) {
            return this;
        }

        @Override
        public void func_181675_d() {
            vertices++;
        }

        @Override
        public String toString() {
            String text = "vertices " + type + " count=" + vertices + " first=(" + fmt(firstPosition[0]) + ","
                    + fmt(firstPosition[1]) + "," + fmt(firstPosition[2]) + ")";
            return firstLight < 0 ? text : text + " light=" + light(firstLight);
        }
    }
}
