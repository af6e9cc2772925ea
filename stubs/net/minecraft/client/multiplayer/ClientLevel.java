// Stand-in for Minecraft's client world: flat and solid below y 0, plus the blocks placed in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final List<Entity> entities = new ArrayList<>();

    public ClientLevel() {
        super(true);
    }

    public boolean isEmptyBlock(BlockPos pos) {
        return pos.y() >= 0 && !blocks.contains(pos);
    }

    /**
     * Only lists and prints the entity; nothing here ever ticks it.
     */
    public void addEntity(Entity entity) {
        entities.add(entity);
        System.out.println(entity.getName().getString() + " appears at " + entity.position());
    }
}
