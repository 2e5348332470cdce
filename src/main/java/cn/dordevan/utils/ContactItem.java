package cn.dordevan.utils;

/**
 * One contact read from the received oc.xml: a name and its numbers with their phone types.
 */
public final class ContactItem
{
    private String name;
    private String[] numbers;
    private String[] types;


    public final String getName()
    {
        return name;
    }


    public final void setName(String name)
    {
        this.name = name;
    }


    public final String[] getNumbers()
    {
        return numbers;
    }


    public final void setNumbers(String[] numbers)
    {
        this.numbers = numbers;
    }


    public final String[] getTypes()
    {
        return types;
    }


    public final void setTypes(String[] types)
    {
        this.types = types;
    }
}
