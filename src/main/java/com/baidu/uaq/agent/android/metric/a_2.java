package com.baidu.uaq.agent.android.metric;

/**
 * The metric under the short member names the web view bridge calls: count, total, exclusive,
 * min, max, sum of squares and scope.
 */
public class a_2 extends Metric {
    private double exclusive;
    private Double min;
    private Double max;
    private double sumOfSquares;

    public a_2(String name) {
        super(name);
    }

    public void r(long count) {
        setCount(count);
    }

    public void f(double total) {
        setTotal(total);
    }

    public void h(double exclusive) {
        this.exclusive = exclusive;
    }

    public void c(Double min) {
        this.min = min;
    }

    public void e(Double max) {
        this.max = max;
    }

    public void g(double sumOfSquares) {
        this.sumOfSquares = sumOfSquares;
    }

    public void ag(String scope) {
        setScope(scope);
    }

    public String dL() {
        return getScope();
    }

    public long bR() {
        return getCount();
    }
}
