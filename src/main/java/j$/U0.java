/*
 * Adapts a java.util.stream.DoubleStream to the L1 interface by holding it in field a and
 * forwarding each call to it. Arguments go through small converters such as O.a, K.a and V.a
 * before they reach the JDK stream. Stream results are rewrapped through the n0 factories of U0,
 * W0, Y0, a1 and Q0, and findFirst, findAny, max, min, average and the one-argument reduce return
 * through j$.time.p.b.r. Because every stream-returning method rewraps, a chain of calls stays on
 * the L1 side while the JDK stream does the work. The JDK single-use rule still applies, so a
 * wrapper must not be used again after one operation on it.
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
import java.util.stream.DoubleStream;

public final class U0 implements L1 {
    /**
     * The stream that every method delegates to. It is set once in the private constructor.
     */
    final DoubleStream a;

    private U0(DoubleStream ds) {
        this.a = ds;
    }

    /**
     * Null in gives null out. A V0 instance returns the L1 held in its a field instead of a new
     * wrapper, so converting back and forth does not stack wrappers.
     */
    public static L1 n0(DoubleStream ds) {
        if (ds == null) return null;
        return (ds instanceof V0) ? ((V0) ds).a : new U0(ds);
    }

    @Override
    public boolean W(N predicate) {
        return a.anyMatch(O.a(predicate));
    }

    @Override
    public j$.util.s average() {
        return j$.time.p.b.r(a.average());
    }

    @Override
    public Stream boxed() {
        return a1.n0(a.boxed());
    }

    @Override
    public L1 c(j$.util.function.q action) {
        return n0(a.peek(K.a(action)));
    }

    @Override
    public void close() {
        a.close();
    }

    @Override
    public long count() {
        return a.count();
    }

    @Override
    public L1 distinct() {
        return n0(a.distinct());
    }

    @Override
    public j$.util.s findAny() {
        return j$.time.p.b.r(a.findAny());
    }

    @Override
    public j$.util.s findFirst() {
        return j$.time.p.b.r(a.findFirst());
    }

    @Override
    public Iterator iterator_2() {
        // The cast changes only the static type, so the stream's own iterator comes back
        // unconverted as a plain Iterator, unlike iterator(), which converts it through j.a.
        return ((BaseStream) a).iterator();
    }

    @Override
    public j$.util.w iterator() {
        return j.a(a.iterator());
    }

    @Override
    public Spliterator spliterator() {
        return p.a(((BaseStream) a).spliterator());
    }

    @Override
    public j$.util.B spliterator_2() {
        return r.a(a.spliterator());
    }

    @Override
    public j$.util.s max() {
        return j$.time.p.b.r(a.max());
    }

    @Override
    public j$.util.s min() {
        return j$.time.p.b.r(a.min());
    }

    @Override
    public l1 onClose(Runnable runnable) {
        // onClose, unordered, parallel_2 and sequential_2 return through Q0.n0 as l1, not through
        // n0 as L1.
        return Q0.n0(a.onClose(runnable));
    }

    @Override
    public boolean b(N predicate) {
        return a.noneMatch(O.a(predicate));
    }

    @Override
    public L1 parallel() {
        return n0(a.parallel());
    }

    @Override
    public l1 parallel_2() {
        return Q0.n0(((BaseStream) a).parallel());
    }

    @Override
    public L1 J(U mapper) {
        return n0(a.map(V.a(mapper)));
    }

    @Override
    public x2 p(P mapper) {
        // The mapper's a field is passed directly with no converter, and a null mapper is
        // forwarded as null for the JDK stream to handle.
        return W0.n0(a.mapToInt((mapper == null) ? null : mapper.a));
    }

    @Override
    public T2 w(j$.util.function.s mapper) {
        return Y0.n0(a.mapToLong(T.a(mapper)));
    }

    @Override
    public Stream K(j$.util.function.r mapper) {
        return a1.n0(a.mapToObj(M.a(mapper)));
    }

    @Override
    public void k(j$.util.function.q action) {
        a.forEach(K.a(action));
    }

    @Override
    public void l0(j$.util.function.q action) {
        a.forEachOrdered(K.a(action));
    }

    @Override
    public l1 sequential_2() {
        return Q0.n0(((BaseStream) a).sequential());
    }

    @Override
    public boolean i0(N predicate) {
        return a.allMatch(O.a(predicate));
    }

    @Override
    public L1 limit(long maxSize) {
        return n0(a.limit(maxSize));
    }

    @Override
    public L1 v(j$.util.function.r mapper) {
        return n0(a.flatMap(M.a(mapper)));
    }

    @Override
    public double sum() {
        return a.sum();
    }

    @Override
    public L1 P(N predicate) {
        return n0(a.filter(O.a(predicate)));
    }

    @Override
    public j$.util.m summaryStatistics() {
        return j$.util.n.a(a.summaryStatistics());
    }

    @Override
    public double[] toArray() {
        return a.toArray();
    }

    @Override
    public boolean isParallel() {
        return a.isParallel();
    }

    @Override
    public double I(double identity, j$.util.function.p op) {
        return a.reduce(identity, I.a(op));
    }

    @Override
    public j$.util.s D(j$.util.function.p op) {
        return j$.time.p.b.r(a.reduce(I.a(op)));
    }

    @Override
    public l1 unordered() {
        return Q0.n0(a.unordered());
    }

    @Override
    public L1 sequential() {
        return n0(a.sequential());
    }

    @Override
    public L1 sorted() {
        return n0(a.sorted());
    }

    @Override
    public L1 skip(long n) {
        return n0(a.skip(n));
    }

    @Override
    public Object E(j$.util.function.E supplier, j$.util.function.B op, BiConsumer consumer) {
        // Each of the three collect arguments has its own converter (J0, B0, A), and the container
        // object comes back without any conversion.
        return a.collect(J0.a(supplier), B0.a(op),
                A.a(consumer));
    }
}
