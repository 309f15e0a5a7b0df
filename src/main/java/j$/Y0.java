/*
 * Adapts a java.util.stream.LongStream to the T2 interface in the same way that U0 and W0 adapt
 * their streams. Calls are forwarded to field a, with predicates converted by t0.a, actions by
 * p0.a and mappers by z0.a or r0.a. Long-stream results are rewrapped through n0, and other stream
 * shapes go through U0.n0, W0.n0, a1.n0 or Q0.n0. The long-valued findFirst, findAny, max, min and
 * one-argument reduce return through j$.time.p.b.t, and average returns through b.r.
 */
package j$;

import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.stream.L1;
import j$.util.stream.Stream;
import j$.util.stream.T2;
import j$.util.stream.l1;
import j$.util.stream.x2;

import java.util.Iterator;
import java.util.stream.BaseStream;
import java.util.stream.LongStream;

public final class Y0 implements T2 {
    /**
     * The wrapped stream. It is assigned only by the private constructor.
     */
    final LongStream a;

    private Y0(LongStream ls) {
        this.a = ls;
    }

    /**
     * Returns null for null. A Z0 is unwrapped to its a field, and any other LongStream gets a
     * fresh Y0.
     */
    public static T2 n0(LongStream ds) {
        if (ds == null) return null;
        return (ds instanceof Z0)? ((Z0) ds).a : new Y0(ds);
    }

    @Override
    public boolean m(s0 predicate) {
        return a.anyMatch(t0.a(predicate));
    }

    @Override
    public boolean z(s0 predicate) {
        return a.allMatch(t0.a(predicate));
    }

    @Override
    public boolean s(s0 predicate) {
        return a.noneMatch(t0.a(predicate));
    }

    @Override
    public long B(long identity, j$.util.function.x op) {
        return a.reduce(identity, n0.a(op));
    }

    @Override
    public j$.util.u h(j$.util.function.x op) {
        // With no identity, an empty stream yields an empty result, which is converted through
        // b.t.
        return j$.time.p.b.t(a.reduce(n0.a(op)));
    }

    @Override
    public Object d0(j$.util.function.E supplier, j$.util.function.D op, BiConsumer consumer) {
        return a.collect(J0.a(supplier), F0.a(op), A.a(consumer));
    }

    @Override
    public L1 i(u0 mapper) {
        // mapToDouble and mapToInt receive mapper.a directly, so a null mapper is forwarded as
        // null.
        return U0.n0(a.mapToDouble((mapper == null) ? null : mapper.a));
    }

    @Override
    public Stream O(j$.util.function.z mapper) {
        return a1.n0(a.mapToObj(r0.a(mapper)));
    }

    @Override
    public T2 y(j$.util.function.A mapper) {
        return n0(a.map(z0.a(mapper)));
    }

    @Override
    public T2 t(j$.util.function.z mapper) {
        return n0(a.flatMap(r0.a(mapper)));
    }

    @Override
    public void e(j$.util.function.y action) {
        a.forEach(p0.a(action));
    }

    @Override
    public void Y(j$.util.function.y action) {
        a.forEachOrdered(p0.a(action));
    }

    @Override
    public T2 r(j$.util.function.y action) {
        return n0(a.peek(p0.a(action)));
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public j$.util.y iterator() {
        return n.a(a.iterator());
    }

    @Override
    public x2 x(w0 mapper) {
        return W0.n0(a.mapToInt((mapper == null) ? null : mapper.a));
    }

    @Override
    public long count() {
        return a.count();
    }

    @Override
    public j$.util.s average() {
        // The average comes back as a double result, so it uses b.r like the other wrappers, not
        // the b.t used for long results.
        return j$.time.p.b.r(a.average());
    }

    @Override
    public T2 skip(long n) {
        return n0(a.skip(n));
    }

    @Override
    public l1 sequential_2() {
        return Q0.n0(((BaseStream) a).sequential());
    }

    @Override
    public l1 parallel_2() {
        return Q0.n0(((BaseStream) a).parallel());
    }

    @Override
    public l1 unordered() {
        return Q0.n0(a.unordered());
    }

    @Override
    public j$.util.u findAny() {
        return j$.time.p.b.t(a.findAny());
    }

    @Override
    public j$.util.u findFirst() {
        return j$.time.p.b.t(a.findFirst());
    }

    @Override
    public j$.util.q summaryStatistics() {
        return j$.util.r.a(a.summaryStatistics());
    }

    @Override
    public T2 sorted() {
        return n0(a.sorted());
    }

    @Override
    public T2 distinct() {
        return n0(a.distinct());
    }

    @Override
    public j$.util.u min() {
        return j$.time.p.b.t(a.min());
    }

    @Override
    public T2 sequential() {
        return n0(a.sequential());
    }

    @Override
    public L1 asDoubleStream() {
        return U0.n0(a.asDoubleStream());
    }

    @Override
    public long sum() {
        // LongStream.sum wraps around silently if the total leaves the long range.
        return a.sum();
    }

    @Override
    public Stream boxed() {
        return a1.n0(a.boxed());
    }

    @Override
    public long[] toArray() {
        return a.toArray();
    }

    @Override
    public j$.util.D spliterator_2() {
        return v.a(a.spliterator());
    }

    @Override
    public boolean isParallel() {
        return a.isParallel();
    }

    @Override
    public T2 parallel() {
        return n0(a.parallel());
    }

    @Override
    public T2 limit(long maxSize) {
        return n0(a.limit(maxSize));
    }

    @Override
    public j$.util.u max() {
        return j$.time.p.b.t(a.max());
    }

    @Override
    public T2 H(s0 predicate) {
        return n0(a.filter(t0.a(predicate)));
    }

    @Override
    public l1 onClose(Runnable runnable) {
        return Q0.n0(a.onClose(runnable));
    }

    @Override
    public Iterator iterator_2() {
        // The cast changes only the static type, so the stream's own iterator is returned as a
        // plain Iterator without the n.a conversion that iterator() applies.
        return ((BaseStream) a).iterator();
    }

    @Override
    public Spliterator spliterator() {
        return p.a(((BaseStream) a).spliterator());
    }
}
