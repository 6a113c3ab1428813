package javax.baja.test;

public class TestException extends RuntimeException
{
   public TestException(String message)
   {
      super(message);
   }
}
