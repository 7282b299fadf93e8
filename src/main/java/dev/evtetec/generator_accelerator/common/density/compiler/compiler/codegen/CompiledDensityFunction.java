/*
 * Abstract base for generated subclasses: the constructor stores the constant, noise, spline,
 * octave, extern and handle arrays, the optional slab program, and a constructor handle used for
 * rebuilding. method_40469 walks the externs through a shared MapAllSession with per-session
 * memoisation. It rebinds through constructorMH only when some extern changed, and records each
 * outcome in process-wide counters. Cell fills delegate to method_40470 or sample point by point.
 * Diagnostic helpers add array sizes and registry data to exception messages. bootstrapHelper
 * links invokedynamic sites to static methods of the generated class.
 */
package dev.evtetec.generator_accelerator.common.density.compiler.compiler.codegen;

import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCellFillAccess;
import dev.evtetec.generator_accelerator.common.density.compiler.cache.DfcCompiledClassRegistry;
import dev.evtetec.generator_accelerator.common.density.compiler.compiler.MarkerRewriter;
import dev.evtetec.generator_accelerator.common.density.compiler.natives.NativeNoiseRegistry;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.util.concurrent.atomic.LongAdder;

import net.minecraft.class_5216;
import net.minecraft.class_6568;
import net.minecraft.class_6910;
import net.minecraft.class_6916;
import net.minecraft.class_7243;

/**
 * Runtime base class for all compiled DFC density functions.
 *
 * <p>Holds the runtime injection slots used by the emitted subclasses.
 *
 * <h3>mapAll</h3>
 * <p>{@link #rebind} re-creates instances with substituted noises/externs.
 */
public abstract class CompiledDensityFunction implements class_6910, DfcCellFillAccess {
	/**
	 * Static counters shared by all instances and threads; LongAdder keeps concurrent increments
	 * cheap.
	 */
	private static final LongAdder MAPALL_IDENTITY_NO_OPS = new LongAdder();
	private static final LongAdder MAPALL_REBINDS = new LongAdder();

	public record MapAllStats(long identityNoOps, long rebinds) {}

	public static MapAllStats snapshotMapAllStats() {
		// The two sums are read one after another, so under concurrent updates the pair need not
		// come from a single instant.
		return new MapAllStats(MAPALL_IDENTITY_NO_OPS.sum(), MAPALL_REBINDS.sum());
	}

	public static void resetMapAllStats() {
		MAPALL_IDENTITY_NO_OPS.reset();
		MAPALL_REBINDS.reset();
	}
	private static final double[] EMPTY_DOUBLES = new double[0];

	protected final double[] constants;
	protected final class_5216[] noises;
	protected final Object[] splines;
	protected final class_6910[] externs;
	protected final double minValue;
	protected final double maxValue;
	protected final MethodHandle[] helperHandles;
	protected final NativeNoiseRegistry.HandleSet nativeNoiseHandles;

	/**
	 * Native slab inner program; null or empty when no native slab path
	 * was emitted.
	 */
	protected final byte[] slabInnerProgram;
	/** Companion consts array for {@link #slabInnerProgram}. */
	protected final double[] slabInnerConsts;

	/**
	 * Because rebind uses invokeExact, this handle's type must match the constructor's twelve
	 * parameters exactly and return CompiledDensityFunction; null disables rebinding.
	 */
	protected final MethodHandle constructorMH;
	protected final Object[] noiseOctaves;

	protected CompiledDensityFunction(
			double[] constants,
			class_5216[] noises,
			Object[] splines,
			Object[] noiseOctaves,
			class_6910[] externs,
			double minValue,
			double maxValue,
			MethodHandle[] helperHandles,
			NativeNoiseRegistry.HandleSet nativeNoiseHandles,
			byte[] slabInnerProgram,
			double[] slabInnerConsts,
			MethodHandle constructorMH) {
		// Arrays are stored by reference, and rebind hands the same constant, spline and handle
		// arrays to the new instance, so instances share them.
		this.constants     = constants;
		this.noises        = noises;
		this.splines       = splines;
		this.noiseOctaves  = noiseOctaves;
		this.externs       = externs;
		this.minValue      = minValue;
		this.maxValue      = maxValue;
		this.helperHandles = helperHandles;
		this.nativeNoiseHandles = nativeNoiseHandles;
		this.slabInnerProgram = slabInnerProgram;
		// Normalise null -> empty.
		this.slabInnerConsts  = slabInnerConsts != null ? slabInnerConsts : EMPTY_DOUBLES;
		this.constructorMH = constructorMH;
	}

	@Override public final double comp_377() { return minValue; }
	@Override public final double comp_378() { return maxValue; }

	/** Bulk fill, delegated to the provider. */
	@Override
	public void method_40470(double[] out, class_6910.class_6911 provider) {
		// Passing this lets the provider call back into this function for each output slot.
		provider.method_40478(out, this);
	}

	/** Cell fill through {@link #method_40470(double[], class_6910.class_6911) method_40470}. */
	@Override
	public void dfc$fillCell(final double[] out, final class_6568 chunk) {
		method_40470(out, chunk);
	}

	/** Additive cell fill: adds each sampled value onto {@code out}. */
	@Override
	public void dfc$accumulateCell(final double[] out, final class_6568 chunk) {
		// Visits Y from the top row down, then X, then Z fastest. With cellW=4 and cellH=8 that is
		// 128 samples: (y=7,x=0,z=0) lands at index 0 and (y=6,x=0,z=0) at 16.
		final int cellW = chunk.field_36590;
		final int cellH = chunk.field_36591;
		int idx = 0;
		// The index field is set before each sample so method_40464 can read the current slot from
		// the chunk.
		chunk.field_36579 = 0;
		for (int inCellY = cellH - 1; inCellY >= 0; inCellY--) {
			chunk.field_36575 = inCellY;
			for (int inCellX = 0; inCellX < cellW; inCellX++) {
				chunk.field_36574 = inCellX;
				for (int inCellZ = 0; inCellZ < cellW; inCellZ++) {
					chunk.field_36576 = inCellZ;
					chunk.field_36579 = idx;
					// Adds rather than assigns, so out must already hold values and be at least
					// cellW*cellW*cellH long.
					out[idx] += method_40464(chunk);
					idx++;
				}
			}
		}
		// Leaves the index field at the sample count, e.g. 128 in the example above.
		chunk.field_36579 = idx;
	}

	/** True when a non-empty native slab inner program is present. */
	public final boolean dfc$hasNativeSlabInnerProgram() {
		return slabInnerProgram != null && slabInnerProgram.length > 0;
	}

	/**
	 * Compact diagnostic snapshot of the array slots and the registry entry
	 * of this compiled class.
	 */
	public final String dfc$debugState() {
		// Looked up by runtime class name; a missing entry is reported as "<missing>" instead of
		// failing.
		DfcCompiledClassRegistry.Entry entry = DfcCompiledClassRegistry.lookup(getClass().getName());
		return "compiledClass=" + getClass().getName()
				+ ", arrays={constants=" + length(constants)
				+ ", noises=" + length(noises)
				+ ", splines=" + length(splines)
				+ ", noiseOctaves=" + length(noiseOctaves)
				+ ", externs=" + length(externs)
				+ ", helperHandles=" + length(helperHandles)
				+ ", slabInnerProgram=" + length(slabInnerProgram)
				+ ", slabInnerConsts=" + length(slabInnerConsts)
				+ "}"
				+ (entry != null
				? ", registry={source=" + entry.sourceRootClass()
				+ ", lattice=" + entry.latticeEmitted()
				+ ", slab=" + entry.slabInnerProgramPresent()
				+ ", cellAddLattice=" + entry.cellAddLatticeSpecialized()
				+ ", cellAddExtern=" + entry.cellAddExternSpecialized()
				+ ", root=" + entry.rootDebug() + "}"
				: ", registry=<missing>");
	}

	public final ArrayIndexOutOfBoundsException dfc$wrapArrayIndexOutOfBounds(
			ArrayIndexOutOfBoundsException cause,
			class_6910.class_6912 context,
			String phase) {
		// A new exception is built so the message can carry phase, context and slot sizes;
		// initCause keeps the original stack trace reachable.
		ArrayIndexOutOfBoundsException enriched = new ArrayIndexOutOfBoundsException(
				cause.getMessage()
						+ " in " + phase
						+ " with context=" + describeContext(context)
						+ ", " + dfc$debugState());
		enriched.initCause(cause);
		return enriched;
	}

	private static String describeContext(class_6910.class_6912 context) {
		if (context == null) return "<null>";
		// Throwable is caught so a failing coordinate read cannot replace the exception being
		// enriched.
		try {
			return context.getClass().getName()
					+ "{x=" + context.comp_371()
					+ ", y=" + context.comp_372()
					+ ", z=" + context.comp_373() + "}";
		} catch (Throwable t) {
			return context.getClass().getName() + "{coordinate-read-failed=" + t + "}";
		}
	}

	private static int length(double[] array) {
		// -1 marks a null array so it is distinguishable from an empty one.
		return array == null ? -1 : array.length;
	}

	private static int length(byte[] array) {
		return array == null ? -1 : array.length;
	}

	private static int length(Object[] array) {
		return array == null ? -1 : array.length;
	}

	protected final CompiledDensityFunction rebind(class_5216[] visitedNoises, class_6910[] visitedExterns) {
		// Without a constructor handle the current instance is returned and the supplied arrays
		// are ignored.
		if (constructorMH == null) return this;
		try {
			// The cast and argument static types must match the handle type exactly or invokeExact
			// throws; the handle is passed on so the new instance can rebind again.
			return (CompiledDensityFunction) constructorMH.invokeExact(
					constants, visitedNoises, splines, noiseOctaves,
					visitedExterns, minValue, maxValue, helperHandles, nativeNoiseHandles,
					slabInnerProgram, slabInnerConsts, constructorMH);
		} catch (Throwable t) {
			throw new RuntimeException("CompiledDensityFunction.rebind failed for "
					+ getClass().getName(), t);
		}
	}

	// ── mapAll ───────────────────────────────────────────────────────────

	@Override
	public class_6910 method_40469(class_6910.class_6915 visitor) {
		// Reusing an incoming session shares one memo across nested calls; a plain visitor is
		// wrapped in a fresh session.
		MapAllSession session = visitor instanceof MapAllSession mapAll
				? mapAll
				: new MapAllSession(visitor);
		// An instance already visited in this session returns the earlier result without repeating
		// the walk.
		class_6910 cached = session.memoGet(this);
		if (cached != null) return cached;
		class_6910 result = doMapAll(session);
		session.memoPut(this, result);
		return result;
	}

	private class_6910 doMapAll(MapAllSession session) {
		class_6910[] externs = this.externs;
		class_6910[] mappedExterns = null;
		// Copy-on-write: externs are cloned only at the first slot whose mapped result differs by
		// identity.
		for (int i = 0; i < externs.length; i++) {
			class_6910 src = externs[i];
			class_6910 out = mapExtern(src, session);
			if (out != src) {
				if (mappedExterns == null) mappedExterns = externs.clone();
				mappedExterns[i] = out;
			}
		}
		class_6910 rebound;
		if (mappedExterns != null) {
			MAPALL_REBINDS.increment();
			// Noises are passed through unchanged; only externs are remapped.
			rebound = rebind(noises, mappedExterns);
		} else {
			rebound = this;
		}
		// The visitor sees this node only after its externs are mapped.
		class_6910 result = session.apply(rebound);
		// Counted as a no-op only when no extern changed and the visitor returned this exact
		// instance.
		if (mappedExterns == null && result == this) {
			MAPALL_IDENTITY_NO_OPS.increment();
		}
		return result;
	}

	private static class_6910 mapExtern(class_6910 src, MapAllSession session) {
		class_6910 cached = session.memoGet(src);
		if (cached != null) return cached;
		class_6910 result;
		// For this marker type an unchanged inner keeps the original marker; otherwise it is
		// rebuilt around the new inner. Either way the visitor is then applied.
		if (src instanceof class_6916.class_6927 marker) {
			class_6910 wrapped = marker.comp_469();
			class_6910 newInner = mapExtern(wrapped, session);
			class_6910 effective = newInner == wrapped ? src
					: MarkerRewriter.rebuild(marker.comp_383(), newInner);
			result = session.apply(effective);
		} else if (src instanceof class_6916.class_7052 otherMarker) {
			class_6910 wrapped = otherMarker.comp_469();
			class_6910 newInner = mapExtern(wrapped, session);
			class_6910 effective = MarkerRewriter.rebuild(otherMarker.comp_383(), newInner);
			result = session.apply(effective);
		} else {
			// Any other function recurses through its own method_40469 with the session as
			// visitor, so the memo is shared.
			result = src.method_40469(session);
		}
		// Stored under the source so later references to the same extern in this session reuse the
		// result.
		session.memoPut(src, result);
		return result;
	}

	// ── codec serialiser ─────────────────────────────────────────────────

	/** Compiled density functions are not serialisable. */
	@Override
	public class_7243<? extends class_6910> method_41062() {
		// Always throws, so any path that asks for the codec fails.
		throw new UnsupportedOperationException(
				"CompiledDensityFunction is not serialisable (instance class: "
						+ getClass().getName() + ")");
	}

	// ── invokedynamic bootstrap ────────────────────────────────────────────────

	/**
	 * Bootstrap method for {@code invokedynamic} helper call sites.
	 *
	 * <p>Binds a constant call site to the static method of the invoked name
	 * and type declared in the lookup class.
	 */
	public static java.lang.invoke.CallSite bootstrapHelper(
			MethodHandles.Lookup lookup,
			String invokedName,
			java.lang.invoke.MethodType invokedType) throws ReflectiveOperationException {
		// The lookup class is the calling generated class; findStatic throws if no static method
		// has that exact name and type. The constant call site links once and never relinks.
		Class<?> owner = lookup.lookupClass();
		MethodHandle mh =
				lookup.findStatic(owner, invokedName, invokedType);
		return new java.lang.invoke.ConstantCallSite(mh);
	}
}
