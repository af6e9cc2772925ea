// Stand-in for Minecraft: a thing in a level, with its position and facing.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final UUID uuid;
    private final String name;
    private Component customName;
    private boolean customNameVisible;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;
    public float yRotO;
    public float xRotO;

    public Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public Level level() { return level; }

    public UUID getUUID() { return uuid; }

    public Component getName() { return customName != null ? customName : Component.literal(name); }

    public void setCustomName(Component name) { customName = name; }

    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }

    public Vec3 position() { return position; }

    public double getX() { return position.x; }

    public double getY() { return position.y; }

    public double getZ() { return position.z; }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x), (int) Math.floor(position.y), (int) Math.floor(position.z));
    }

    public void setPos(Vec3 position) { this.position = position; }

    /**
     * Prints only on a real change, so a teleport to the current spot leaves no line.
     */
    public void teleportTo(double x, double y, double z) {
        if (x != position.x || y != position.y || z != position.z) {
            position = new Vec3(x, y, z);
            System.out.println(getName().getString() + " moved to " + position);
        }
    }

    // Yaw 0 looks along +Z and a negative pitch looks up, as in the game.
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Fixed here; in Minecraft, eye height depends on pose, lower when crouching or sleeping.
     */
    public float getEyeHeight() { return 1.62F; }

    public void setYRot(float yRot) { this.yRot = yRot; }

    public void setXRot(float xRot) { this.xRot = xRot; }

    public float distanceTo(Entity other) {
        Vec3 to = other.position;
        return (float) Math.sqrt(Math.pow(to.x - position.x, 2) + Math.pow(to.y - position.y, 2) + Math.pow(to.z - position.z, 2));
    }

    public void discard() {
        if (level instanceof ClientLevel client && client.entities.remove(this)) {
            System.out.println(getName().getString() + " vanishes at " + position);
        }
    }

    /**
     * Both are fixed false here; in Minecraft they follow the entity's invisible and silent flags.
     */
    public boolean isInvisible() { return false; }

    public boolean isSilent() { return false; }
}
