/*
 * Indexes the pieces of class_6624 by chunk coordinate so that method_38710 tests only the pieces
 * near the queried position. The constructor hook runs after the original constructor and records
 * each piece under every chunk column its box spans. method_38710 builds the same packed key from
 * the block position and checks only that bucket. Nothing in this file rebuilds the grid after
 * construction.
 */
package dev.evtetec.generator_accelerator.common.structures.mixin.optimization;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3443;
import net.minecraft.class_6624;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_6624.class)
public class MixinPiecesContainer {

    @Unique private Long2ObjectMap<List<class_3443>> bts$chunkGrid;

    @Inject(method = "<init>(Ljava/util/List;)V", at = @At("RETURN"))
    private void bts$initGrid(List<class_3443> pieces, CallbackInfo ci) {
        this.bts$chunkGrid = new Long2ObjectOpenHashMap<>();

        // Размазываем ссылки на чанки
        for (class_3443 piece : pieces) {
            // >> 4 is an arithmetic shift, so negative coordinates round down: block -1 maps to
            // chunk -1 and block 15 to chunk 0. This matches the shift used in method_38710, so
            // both sides produce the same key.
            final int minX = piece.method_14935().method_35415() >> 4;
            final int maxX = piece.method_14935().method_35418() >> 4;
            final int minZ = piece.method_14935().method_35417() >> 4;
            final int maxZ = piece.method_14935().method_35420() >> 4;

            // Both bounds are inclusive. A box spanning x 10 to 40 covers chunks 0 through 2, so
            // the piece is added to three x columns for each z column.
            for (int x = minX; x <= maxX; x++) {
                for (int z = minZ; z <= maxZ; z++) {
                    long chunkPos = class_1923.method_8331(x, z);
                    bts$chunkGrid.computeIfAbsent(chunkPos, k -> new ArrayList<>()).add(piece);
                }
            }
        }
    }

    /**
     * @reason Fast chunk lookup
     */
    @Overwrite
    public boolean method_38710(class_2338 blockPos) {

        // 1. Вычисляем тот же самый Long, что использовали при сборке сетки
        long chunkPos = class_1923.method_8331(blockPos.method_10263() >> 4, blockPos.method_10260() >> 4);

        // 2. Мгновенно достаем список структур, которые пересекают этот чанк
        List<class_3443> localPieces = bts$chunkGrid.get(chunkPos);

        // 3. Если таких структур нет (чанк пустой), выходим за O(1)
        if (localPieces == null) return false;

        // 4. Проверяем коллизии только для структур, пересекающих этот чанк
        for (int i = 0; i < localPieces.size(); i++) {
            // The key only narrows the candidates, and Y plays no part in it. Each piece's own box
            // is still tested, because it may cover only part of the chunk column.
            if (localPieces.get(i).method_14935().method_14662(blockPos)) {
                return true;
            }
        }

        return false;
    }

}
