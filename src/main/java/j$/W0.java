/*
 * Adapts a java.util.stream.IntStream to the x2 interface in the same way that U0 adapts
 * DoubleStream. Each call goes to field a with its arguments converted by helpers such as f0.a,
 * b0.a and l0.a. Stream results are rewrapped: int streams through n0, double streams through
 * U0.n0, long streams through Y0.n0, object streams through a1.n0 and l1 results through Q0.n0.
 * The int-valued findFirst, findAny, max, min and one-argument reduce return through
 * j$.time.p.b.s, while average, which yields a double, uses j$.time.p.b.r as U0 does.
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
import java.util.stream.IntStream;

public final class W0 implements x2 {
    /**
     * The wrapped stream. It is never replaced after construction.
     */
    final IntStream a;

    private W0(IntStream is) {
        this.a = is;
    }

    /**
     * Returns null for null. An X0 is unwrapped to its a field rather than wrapped again.
     */
    public static x2 n0(IntStream is) {
        if (is == null) return null;
        return (is instanceof X0) ? ((X0) is).a : new W0(is);
    }

    @Override
    public boolean M(e0 predicate) {
        return a.allMatch(f0.a(predicate));
    }

    @Override
    public boolean f0(e0 predicate) {
        return a.anyMatch(f0.a(predicate));
    }

    @Override
    public boolean j0(e0 predicate) {
        return a.noneMatch(f0.a(predicate));
    }

    @Override
    public void F(j$.util.function.u action) {
        a.forEachOrdered(b0.a(action));
    }

    @Override
    public x2 X(k0 mapper) {
        return n0(a.map(l0.a(mapper)));
    }

    @Override
    public Object k0(j$.util.function.E supplier, j$.util.function.C op, BiConsumer consumer) {
        return a.collect(J0.a(supplier), D0.a(op), A.a(consumer));
    }

    @Override
    public j$.util.t Z(j$.util.function.t op) {
        // The single-argument reduce has no identity, so an empty stream gives an empty result
        // rather than a value. The two-argument form below returns identity in that case.
        return j$.time.p.b.s(a.reduce(Z.a(op)));
    }

    @Override
    public L1 h0(g0 mapper) {
        // As in U0, mapper.a is passed without conversion, and a null mapper reaches mapToDouble
        // as null.
        return U0.n0(a.mapToDouble((mapper == null) ? null : mapper.a));
    }

    @Override
    public T2 g(j$.util.function.w mapper) {
        return Y0.n0(a.mapToLong(j0.a(mapper)));
    }

    @Override
    public x2 N(j$.util.function.v mapper) {
        return n0(a.flatMap(d0.a(mapper)));
    }

    @Override
    public Stream G(j$.util.function.v mapper) {
        return a1.n0(a.mapToObj(d0.a(mapper)));
    }

    @Override
    public void R(j$.util.function.u action) {
        a.forEach(b0.a(action));
    }

    @Override
    public x2 sequential() {
        return n0(a.sequential());
    }

    @Override
    public l1 sequential_2() {
        return Q0.n0(((BaseStream) a).sequential());
    }

    @Override
    public x2 parallel() {
        return n0(a.parallel());
    }

    @Override
    public l1 parallel_2() {
        return Q0.n0(((BaseStream) a).parallel());
    }

    @Override
    public x2 a0(e0 predicate) {
        return n0(a.filter(f0.a(predicate)));
    }

    @Override
    public Iterator iterator_2() {
        return ((BaseStream) a).iterator();
    }

    @Override
    public x2 b0(j$.util.function.u action) {
        return n0(a.peek(b0.a(action)));
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public int L(final int identity, j$.util.function.t op) {
        return a.reduce(identity, Z.a(op));
    }

    @Override
    public j$.util.x iterator() {
        return l.a(a.iterator());
    }

    @Override
    public boolean isParallel() {
        return a.isParallel();
    }

    @Override
    public x2 sorted() {
        return n0(a.sorted());
    }

    @Override
    public j$.util.t findFirst() {
        return j$.time.p.b.s(a.findFirst());
    }

    @Override
    public x2 skip(long n) {
        return n0(a.skip(n));
    }

    @Override
    public Spliterator spliterator() {
        return p.a(((BaseStream) a).spliterator());
    }

    @Override
    public j$.util.t max() {
        return j$.time.p.b.s(a.max());
    }

    @Override
    public j$.util.t min() {
        return j$.time.p.b.s(a.min());
    }

    @Override
    public j$.util.C spliterator_2() {
        return t.a(a.spliterator());
    }

    @Override
    public l1 unordered() {
        return Q0.n0(a.unordered());
    }

    @Override
    public int[] toArray() {
        return a.toArray();
    }

    @Override
    public l1 onClose(Runnable runnable) {
        return Q0.n0(a.onClose(runnable));
    }

    /**
     * asLongStream and asDoubleStream widen each int and hand the new stream to Y0.n0 or U0.n0, so
     * the chain continues on the matching wrapper.
     */
    @Override
    public T2 asLongStream() {
        return Y0.n0(a.asLongStream());
    }

    @Override
    public j$.util.o summaryStatistics() {
        return j$.util.p.a(a.summaryStatistics());
    }

    @Override
    public long count() {
        return a.count();
    }

    @Override
    public L1 asDoubleStream() {
        return U0.n0(a.asDoubleStream());
    }

    @Override
    public x2 distinct() {
        return n0(a.distinct());
    }

    @Override
    public x2 limit(long maxSize) {
        return n0(a.limit(maxSize));
    }

    @Override
    public j$.util.t findAny() {
        return j$.time.p.b.s(a.findAny());
    }

    /**
     * The average is a double, so it goes through b.r rather than the b.s used for int results in
     * this class.
     */
    @Override
    public j$.util.s average() {
        return j$.time.p.b.r(a.average());
    }

    @Override
    public Stream boxed() {
        return a1.n0(a.boxed());
    }

    @Override
    public int sum() {
        // IntStream.sum returns an int, so a total beyond the int range wraps around without an
        // error.
        return a.sum();
    }
}
