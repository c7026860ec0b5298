/*
 * Turns a quick head nod or shake into a BlackjackGesturePacket for the active blackjack seat,
 * checked once per client tick. A slowly trailing base pitch and yaw act as the rest pose; a swing
 * past a threshold from it starts a gesture, which then needs a swing to the other side and back
 * within MAX_GESTURE_TICKS. Success starts a message period followed by a cooldown. Logout and
 * respawn wipe all state, including the session.
 */
package com.example.betandcoin.client.event;

import com.example.betandcoin.client.BlackjackClientSession;
import com.example.betandcoin.network.BlackjackGesturePacket;
import com.example.betandcoin.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "bet_and_coin", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class BlackjackGestureTestHandler
{
    private static final float VERTICAL_THRESHOLD = 18.0F;
    private static final float HORIZONTAL_THRESHOLD = 24.0F;
    /**
     * Counting starts at 1 on the starting tick, so an unfinished gesture is dropped on its 37th
     * update.
     */
    private static final int MAX_GESTURE_TICKS = 36;
    /**
     * Both are set on success but count down one after the other, so detection pauses for 30 + 20
     * = 50 ticks.
     */
    private static final int SUCCESS_MESSAGE_TICKS = 30;
    private static final int COOLDOWN_TICKS = 20;

    private static GestureType activeGesture = GestureType.NONE;
    private static NodStage nodStage = NodStage.IDLE;
    private static ShakeStage shakeStage = ShakeStage.IDLE;
    private static float basePitch;
    private static float baseYaw;
    private static int firstSideDirection;
    private static int gestureTicks;
    private static int successMessageTicks;
    private static int cooldownTicks;

    private BlackjackGestureTestHandler()
    {
    }

    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggedOutEvent event)
    {
        resetAll();
    }

    @SubscribeEvent
    public static void onRespawn(ClientPlayerNetworkEvent.RespawnEvent event)
    {
        resetAll();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END)
        {
            return;
        }

        Minecraft minecraft = Minecraft.func_71410_x();
        ClientPlayerEntity player = minecraft.field_71439_g;
        if (player == null || minecraft.field_71441_e == null)
        {
            resetAll();
            return;
        }

        // While minecraft.field_71462_r is non-null, the base is pinned to the current view and
        // the success and cooldown counters pause.
        if (minecraft.field_71462_r != null)
        {
            resetGesture(player.field_70125_A, player.field_70177_z);
            return;
        }

        float currentPitch = player.field_70125_A;
        float currentYaw = player.field_70177_z;
        if (!BlackjackClientSession.isActive())
        {
            resetGesture(currentPitch, currentYaw);
            return;
        }

        // On its last tick the base is snapped to the current view, so the cooldown starts from a
        // fresh rest pose.
        if (successMessageTicks > 0)
        {
            successMessageTicks--;
            if (successMessageTicks == 0)
            {
                resetGesture(currentPitch, currentYaw);
            }
            return;
        }

        // The base is not updated during cooldown, so a head still turned away when it ends can
        // start a gesture straight away.
        if (cooldownTicks > 0)
        {
            cooldownTicks--;
            return;
        }

        if (activeGesture == GestureType.NONE)
        {
            // While idle, the resting head orientation slowly follows the current view
            basePitch += (currentPitch - basePitch) * 0.12F;
            // Slow turns are absorbed by this 12% pull, so only quick ones exceed a threshold.
            float yawDifference = MathHelper.func_76142_g(currentYaw - baseYaw);
            baseYaw = MathHelper.func_76142_g(baseYaw + yawDifference * 0.12F);
        }

        float pitchOffset = currentPitch - basePitch;
        float yawOffset = MathHelper.func_76142_g(currentYaw - baseYaw);
        if (activeGesture == GestureType.NONE)
        {
            float verticalStrength = Math.abs(pitchOffset) / VERTICAL_THRESHOLD;
            float horizontalStrength = Math.abs(yawOffset) / HORIZONTAL_THRESHOLD;
            // Example: base yaw 0 and a jump to 30 moves the base to 3.6, leaving an offset of
            // 26.4 and a horizontal strength of 1.1.
            if (verticalStrength >= 1.0F || horizontalStrength >= 1.0F)
            {
                // Ties go to the vertical side, and only a negative pitch offset starts a nod; a
                // positive one starts nothing.
                if (verticalStrength >= horizontalStrength)
                {
                    if (pitchOffset <= -VERTICAL_THRESHOLD)
                    {
                        activeGesture = GestureType.NOD;
                        nodStage = NodStage.UP_1;
                        gestureTicks = 0;
                    }
                }
                else
                {
                    activeGesture = GestureType.SHAKE;
                    // Stored so later checks can use yawOffset * firstSideDirection whatever the
                    // first side was.
                    firstSideDirection = yawOffset < 0.0F ? -1 : 1;
                    shakeStage = ShakeStage.FIRST_SIDE;
                    gestureTicks = 0;
                }
            }
        }

        if (activeGesture == GestureType.NOD)
        {
            updateNod(pitchOffset, currentPitch, currentYaw);
        }
        else if (activeGesture == GestureType.SHAKE)
        {
            updateShake(yawOffset, currentPitch, currentYaw);
        }
    }

    /**
     * Needs the pitch offset at -18 or below to start, +18 or above to reach DOWN, then -18 or
     * below again; the base stays fixed meanwhile.
     */
    private static void updateNod(float pitchOffset, float currentPitch, float currentYaw)
    {
        gestureTicks++;
        switch (nodStage)
        {
            case UP_1:
                if (pitchOffset >= VERTICAL_THRESHOLD)
                {
                    nodStage = NodStage.DOWN;
                }
                break;
            case DOWN:
                if (pitchOffset <= -VERTICAL_THRESHOLD)
                {
                    completeGesture();
                }
                break;
            default:
                break;
        }

        // Checked even after completion, so a late success can reset the stages on the same tick
        // while the success counters still run.
        if (gestureTicks > MAX_GESTURE_TICKS)
        {
            resetGesture(currentPitch, currentYaw);
        }
    }

    /**
     * Example with firstSideDirection 1: an offset of -25 moves to OPPOSITE_SIDE, then 24 or more
     * completes the shake.
     */
    private static void updateShake(float yawOffset, float currentPitch, float currentYaw)
    {
        gestureTicks++;
        switch (shakeStage)
        {
            case FIRST_SIDE:
                if (yawOffset * firstSideDirection <= -HORIZONTAL_THRESHOLD)
                {
                    shakeStage = ShakeStage.OPPOSITE_SIDE;
                }
                break;
            case OPPOSITE_SIDE:
                if (yawOffset * firstSideDirection >= HORIZONTAL_THRESHOLD)
                {
                    completeGesture();
                }
                break;
            default:
                break;
        }

        if (gestureTicks > MAX_GESTURE_TICKS)
        {
            resetGesture(currentPitch, currentYaw);
        }
    }

    /**
     * activeGesture is left set; the successMessageTicks early return keeps it inert until
     * resetGesture clears it. The session was confirmed active earlier this tick.
     */
    private static void completeGesture()
    {
        successMessageTicks = SUCCESS_MESSAGE_TICKS;
        cooldownTicks = COOLDOWN_TICKS;
        if (activeGesture == GestureType.NOD)
        {
            nodStage = NodStage.SUCCESS;
            ModNetwork.CHANNEL.sendToServer(new BlackjackGesturePacket(
                BlackjackClientSession.getTablePos(),
                BlackjackClientSession.getSlotIndex(),
                BlackjackGesturePacket.Gesture.NOD));
        }
        else if (activeGesture == GestureType.SHAKE)
        {
            shakeStage = ShakeStage.SUCCESS;
            ModNetwork.CHANNEL.sendToServer(new BlackjackGesturePacket(
                BlackjackClientSession.getTablePos(),
                BlackjackClientSession.getSlotIndex(),
                BlackjackGesturePacket.Gesture.SHAKE));
        }
    }

    /**
     * Leaves the success and cooldown counters running.
     */
    private static void resetGesture(float currentPitch, float currentYaw)
    {
        activeGesture = GestureType.NONE;
        nodStage = NodStage.IDLE;
        shakeStage = ShakeStage.IDLE;
        basePitch = currentPitch;
        baseYaw = currentYaw;
        firstSideDirection = 0;
        gestureTicks = 0;
    }

    /**
     * Also clears BlackjackClientSession, so the seat is forgotten.
     */
    private static void resetAll()
    {
        BlackjackClientSession.clear();
        activeGesture = GestureType.NONE;
        nodStage = NodStage.IDLE;
        shakeStage = ShakeStage.IDLE;
        basePitch = 0.0F;
        baseYaw = 0.0F;
        firstSideDirection = 0;
        gestureTicks = 0;
        successMessageTicks = 0;
        cooldownTicks = 0;
    }

    private enum GestureType
    {
        NONE,
        NOD,
        SHAKE
    }

    private enum NodStage
    {
        IDLE,
        UP_1,
        DOWN,
        SUCCESS
    }

    private enum ShakeStage
    {
        IDLE,
        FIRST_SIDE,
        OPPOSITE_SIDE,
        SUCCESS
    }
}
